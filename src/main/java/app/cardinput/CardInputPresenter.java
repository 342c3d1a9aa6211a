/*
 * Backs the card number input screen. Each text change and each submit runs the number through
 * CardValidator, stores the outcome in valid, and shows it on the attached fragment by enabling or
 * dimming its submit button. Text changes also restyle the input field, outlining it only while it
 * has focus. The lifecycle callbacks attach the view on resume and drop it on stop. The listener
 * methods cast that view to CardInputFragment and expect it to be attached.
 */
package app.cardinput;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import input.CardInputListener;
import validation.CardValidator;
import app.pia.ui.PiaLifecycleController;
import ui.PiaView;

import eu.nets.pia.PiaInterfaceConfiguration;
import eu.nets.pia.data.model.TokenCardInfo;
import eu.nets.pia.ui.custom.PiaButton;
import eu.nets.pia.ui.themes.PiaTheme;

public final class CardInputPresenter implements PiaLifecycleController, CardInputListener {
    public final CardValidator validator;
    public CardInputView view;
    public TokenCardInfo cardInfo;
    /**
     * Last validation outcome. Both onTextChanged and onSubmit overwrite it, and it stays false
     * until the first validation.
     */
    public boolean valid = false;

    public CardInputPresenter(CardInputFragment view) {
        this.view = view;
        validator = new CardValidator();
    }

    @Override
    public void resume(PiaView view) {
        // Keep a reference to the attached view.
        this.view = (CardInputView) view;
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
        // Remove reference to the PiaView.
        this.view = null;
    }

    //
    // CardInputListener listener methods.
    //

    @Override
    public void onErrorCode(int errorCode) {
    }

    @Override
    public void onTextChanged(String cardNumber) {
        //
        // Notify the ui
        //
        boolean valid = validator.isValid(cardNumber);
        this.valid = valid;

        CardInputFragment fragment = (CardInputFragment) this.view;
        // Clearing the error and background first removes whatever a previous input left before
        // the new background is built.
        fragment.inputField.setError(null);
        fragment.inputField.setBackground(null);
        View inputField = fragment.inputField;
        CardInputPresenter presenter = fragment.presenter;
        boolean hasFocus = inputField.hasFocus();
        fragment.inputField.getHeight();

        // Rounded field background, outlined while the field has focus
        GradientDrawable background = new GradientDrawable();
        // A configured corner radius is truncated through intValue, so 4.7 becomes 4. With none
        // configured, the radius falls back to 3.
        background.setCornerRadius(PiaInterfaceConfiguration.getInstance().getFieldRoundCorner() == null ? 3.0f
                : PiaInterfaceConfiguration.getInstance().getFieldRoundCorner().intValue());
        background.setColor(PiaTheme.getUiTheme(((CardInputFragment) presenter.view).getActivity()).getTextFieldBackgroundColor());
        // Only a focused field gets the 3-pixel border in the theme's border color; an unfocused
        // field shows the fill color alone.
        if (hasFocus) {
            background.setStroke(3, PiaTheme.getUiTheme(((CardInputFragment) presenter.view).getActivity()).getTextFieldBorderColor());
        }
        inputField.setBackground(background);

        CardInputFragment target = (CardInputFragment) this.view;
        // The button follows every keystroke: a number that fails validation leaves it at half
        // opacity and disabled.
        target.presenter.setButtonState(target.submitButton, valid);
    }

    @Override
    public void onSubmit() {
        //
        // Notify the ui
        //
        String unfiltered = ((CardInputFragment) view).inputField.getText().toString();
        // Validation runs again on the field's current text instead of trusting the stored flag,
        // so submit judges exactly what is shown.
        boolean valid = validator.isValid(unfiltered);
        this.valid = valid;

        if (valid) {
            Activity activity = ((CardInputFragment) view).getActivity();
            // The keyboard is hidden only for a valid number and only when some view in the
            // activity holds focus, because hiding needs that view's window token.
            View verCurrentViewWithFocus = activity.getCurrentFocus();
            if (verCurrentViewWithFocus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(verCurrentViewWithFocus.getWindowToken(), 0);
            }
        }
        ((CardInputFragment) view).setCardValid(this.valid);
        // The fragment gets the result before the button is updated, whether or not the number
        // passed.
        CardInputFragment fragment = (CardInputFragment) view;
        fragment.presenter.setButtonState(fragment.submitButton, this.valid);
    }

    /**
     * Makes the button fully opaque and enabled when valid, and half transparent and disabled
     * otherwise. It does nothing with no attached view and skips a null button.
     */
    public void setButtonState(PiaButton submitButton, boolean valid) {
        CardInputView view = this.view;
        if (view == null) {
            return;
        }
        if (submitButton != null) {
            submitButton.setAlpha(valid ? 1.0f : 0.5f);
        }
        if (submitButton != null) {
            submitButton.setEnabled(valid);
        }
    }
}
