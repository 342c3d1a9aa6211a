/*
 * Holds a card field to maxLength characters and reports to the CardFieldListener after every
 * edit. It calls onComplete once the length reaches the limit; otherwise it reports state 2 and
 * the current text.
 */
package app.cardinput2;

import android.text.Editable;
import android.text.TextWatcher;

import app.cardinput.callbacks.CardFieldListener;
import app.cardinput.model.CardType;

public final class CardMaxLengthWatcher implements TextWatcher {
    public CardMaxLengthWatcher(CardFieldListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null");
        }
        this.listener = listener;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String enteredValue = s.toString();

        if (enteredValue.length() >= maxLength) {
            if (enteredValue.length() > maxLength) {
                // Trims one trailing character, and the delete re-enters afterTextChanged with the
                // shorter text. With maxLength 4, typing a fifth character reports onComplete from
                // the nested call and again from this one.
                s.delete(enteredValue.length() - 1, enteredValue.length());
            }

            listener.onComplete();
        } else {
            listener.onStateChanged(2);
            listener.onTextChanged(enteredValue);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // left empty
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // left empty
    }

    public final CardFieldListener listener;
    public int maxLength = CardType.NOT_SUPPORTED_CREDIT_CARD.maxLength();
}
