/*
 * Builds a vertical form in code with three text fields and a submit button. Each field gets a
 * formatting watcher, and all the watchers report to one shared listener. That listener recomputes
 * the button's enabled state and opacity on every change or completion. A click asks the hosting
 * activity to submit.
 */
package cardform;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zalvadex.mobile.android.cez.driver.R;

import app.cardinput.callbacks.CardFieldListener;
import app.cardinput2.CardMaxLengthWatcher;
import app.cardinput2.CardSpacingWatcher;
import app.cardinput2.ExpiryDateWatcher;
import eu.nets.pia.ui.custom.PiaButton;
import eu.nets.pia.ui.main.PiaActivity;
import validation.CardValidator;

/**
 * The card form of a card process: number, expiry date (MM/YY) and security code. Its button is enabled
 * while the number is valid and the expiry date complete, and it submits the form to the screen.
 */
public final class CardFormFragment extends Fragment {
    public final CardFormState formState = new CardFormState();
    public EditText numberInput;
    public EditText expiryInput;
    public EditText cvcInput;
    public PiaButton submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        numberInput = field(form, R.string.pia_card_number_hint, R.id.pia_card_number, InputType.TYPE_CLASS_PHONE);
        expiryInput = field(form, R.string.pia_card_expiry_hint, R.id.pia_card_expiry, InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        cvcInput = field(form, R.string.pia_card_cvc_hint, R.id.pia_card_cvc, InputType.TYPE_CLASS_NUMBER);
        submitButton = new PiaButton(requireContext());
        submitButton.setId(R.id.pia_card_submit);
        submitButton.setText(R.string.pia_card_submit);
        form.addView(submitButton);

        final CardValidator validator = new CardValidator();
        CardFieldListener listener = new CardFieldListener() {
            @Override
            public void onTextChanged(String text) {
                // The text argument is ignored, and both fields are read afresh each time, so a
                // change in either one is judged against the other's current text. The expiry
                // counts as complete only at exactly five characters, the length of MM/YY with its
                // slash.
                boolean valid = validator.isValid(numberInput.getText().toString()) && expiryInput.length() == 5;
                submitButton.setEnabled(valid);
                submitButton.setAlpha(valid ? 1.0f : 0.5f);
            }

            @Override
            public void onComplete() {
                // Completion runs the same check with a null text, which works because
                // onTextChanged never reads its argument.
                onTextChanged(null);
            }
        };
        numberInput.addTextChangedListener(new CardSpacingWatcher(listener, numberInput));
        expiryInput.addTextChangedListener(new ExpiryDateWatcher(listener));
        CardMaxLengthWatcher cvcWatcher = new CardMaxLengthWatcher(listener);
        cvcWatcher.maxLength = 4;
        cvcInput.addTextChangedListener(cvcWatcher);
        // Runs the check once before any input: with an empty expiry field the length test fails,
        // so the button starts disabled at half opacity.
        listener.onTextChanged(null);
        // Assumes a PiaActivity host; any other host throws ClassCastException on click.
        submitButton.setOnClickListener(view -> ((PiaActivity) requireActivity()).submit());
        return form;
    }

    /**
     * Each field gets its id, hint and input type and is appended in call order, which puts
     * number, expiry and security code on screen in that order.
     */
    private EditText field(LinearLayout form, int hint, int id, int inputType) {
        EditText field = new EditText(requireContext());
        field.setId(id);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }
}
