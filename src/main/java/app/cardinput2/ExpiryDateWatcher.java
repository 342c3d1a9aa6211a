package app.cardinput2;

import android.text.Editable;
import android.text.TextWatcher;

import app.cardinput.callbacks.CardFieldListener;

public final class ExpiryDateWatcher implements TextWatcher {
    public ExpiryDateWatcher(CardFieldListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null");
        }
        this.listener = listener;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String enteredValue = s.toString();

        // A full five-character value such as "12/34" only reports completion and skips state and
        // onTextChanged.
        if (enteredValue.length() == 5) {
            listener.onComplete();
            return;
        } else if (enteredValue.length() > 0) {
            // Edits to s below re-enter this watcher; for example, "1/" becomes "01/" and "123"
            // becomes "12/3".
            char lastChar = enteredValue.charAt(enteredValue.length() - 1);
            switch (enteredValue.length()) {
                case 1:
                    // drop a leading slash
                    if ('/' == lastChar) {
                        s.delete(0, 1);
                    }
                    break;
                case 2:
                    // pad a single-digit month with 0 when a slash is entered
                    if (lastChar == '/') {
                        s.insert(0, "0");
                    }
                    break;
                case 3:
                    // prevent second slash
                    if ('/' == lastChar) {
                        s.delete(enteredValue.length() - 1, enteredValue.length());
                    } else {
                        // add slash to insulate yy
                        if (enteredValue.indexOf('/') == -1) {
                            s.insert(enteredValue.length() - 1, String.valueOf('/'));
                        }
                    }

                    break;
                default:
                    break;
            }
        }

        // enteredValue was read before the edits above, so this call reports the current text of s,
        // matching what the re-entrant call reports.
        listener.state = 1;
        listener.onTextChanged(s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // left empty
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // left empty
    }

    public final CardFieldListener listener;
}
