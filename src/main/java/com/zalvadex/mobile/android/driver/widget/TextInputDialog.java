/*
 * Shows a configurable text input dialog. Callers set the public fields, and show() applies them
 * through refreshViews before the dialog appears. The constructor also calls refreshViews, so
 * fields set after construction take effect only at show(). Each text change re-runs the input's
 * validation to enable the positive button, and the numeric range check in validator can override
 * that result. The buttons report to the listener with a success flag and dismiss the dialog. The
 * editor action reports success but leaves the dialog open.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.zalvadex.ui.ValueHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialAlertDialog;
import com.zalvadex.mobile.android.driver.widget.filter.PatternInputFilter;
import com.zalvadex.mobile.android.validation.EditTextValidateRule;

import java.util.ArrayList;

public class TextInputDialog
  extends MaterialAlertDialog {

    public String negativeText;
    public String positiveText;
    /**
     * Read only when maxLength is set; it then sets the positive button's enabled state from the
     * current input.
     */
    public boolean requiresInput = false;

    public String hint;
    public String title;
    public String content;
    public Integer inputType;

    @BindView(R.id.dialog_input)
    Material3InputEditText etInput;

    public Integer maxLength;
    public OnInputActionListener listener;

    @BindView(R.id.dialog_negative)
    Button negativeButton;

    @BindView(R.id.dialog_positive)
    Button positiveButton;

    @BindView(R.id.dialog_content)
    TextView tvContent;

    @BindView(R.id.dialog_title)
    TextView tvTitle;

    public String pattern;
    /**
     * When isAutorized is set, the input must be a number from number up to value, both read as
     * Double.
     */
    public ValueHolder validator;

    @OnEditorAction(R.id.dialog_input)
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Handles the app's activate action, GO or an unspecified action, and consumes the event;
        // other actions fall through to default handling.
        if (actionId == R.id.ime_action_activate || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if (listener != null)
                listener.onInputAction(etInput, true);
            return true;
        }

        return false;
    }

    /**
     * Only null hides the view; an empty string still shows it.
     */
    public static void setTextOrHide(TextView tv, String text) {

        if (text == null) {

            tv.setVisibility(View.GONE);

        } else {

            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * ButterKnife.bind must run before refreshViews, which uses the bound views.
     */
    public TextInputDialog(Context context) {

        super(context, R.style.MaterialAlertDialogStyle_Wide);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_text, null, false);
        setView(view);
        ButterKnife.bind(this, view);

        refreshViews();
    }

    public final void refreshViews() {

        setTextOrHide(tvTitle, title);
        setTextOrHide(tvContent, content);
        setTextOrHide(negativeButton, negativeText);
        setTextOrHide(positiveButton, positiveText);

        // Clearing the text fires onTextChanged, which resets the positive button from the new
        // empty input.
        etInput.setText(null);
        etInput.setHintOnParent(hint);

        ArrayList<InputFilter> filters = new ArrayList<>();

        // The added rule rejects empty input and input longer than maxLength. The LengthFilter
        // below stops typing past the limit.
        if (maxLength != null && maxLength > 0) {

            etInput.setMaxCharacters(maxLength);
            etInput.rules.add(new EditTextValidateRule(getContext()
                .getString(R.string.common_required)) {
                @Override
                public final boolean isValid(EditText editText) {

                    String input = editText.getText().toString();
                    return !(input.length() > maxLength || input.isEmpty());
                }
            });

            filters.add(new InputFilter.LengthFilter(maxLength));

            // For example, with maxLength 10 and empty input the rule fails, so the button starts
            // disabled.
            if (requiresInput) {

                // Enabled only when every rule accepts the current input
                boolean valid = true;
                for (EditTextValidateRule rule : etInput.rules) {
                    if (!rule.isValid(etInput)) {
                        valid = false;
                        break;
                    }
                }
                positiveButton.setEnabled(valid);
            }
        }

        if (pattern != null && pattern.length() > 0) {

            filters.add(new PatternInputFilter(pattern));
        }

        if (inputType != null)
            etInput.setInputType(inputType);

        // Filters are replaced only when at least one was collected; otherwise the input keeps the
        // filters it already has.
        if (!filters.isEmpty())
            etInput.setFilters(filters.toArray(new InputFilter[0]));
    }

    /**
     * Reports failure to the listener before dismissing.
     */
    @OnClick(R.id.dialog_negative)
    public void onNegativeClick() {

        if (listener != null)
            listener.onInputAction(etInput, false);

        dismiss();
	}

    /**
     * Refreshes first so that fields set after construction are applied.
     */
    @Override
    public final void show() {

        refreshViews();
        super.show();
    }

    @OnClick(R.id.dialog_positive)
    public void onPositiveClick() {

        if (listener != null)
            listener.onInputAction(etInput, true);

        dismiss();
	}

	/**
	 * The validator result replaces the validate() result. For example, with number 5, value 100
	 * and isAutorized set, "50" enables the button, while "4,5", "abc" and "" disable it. With
	 * isAutorized unset, the button is enabled even if validate() failed.
	 */
	@OnTextChanged(R.id.dialog_input)
    public void onTextChanged(Editable editable) {

        boolean isValid = etInput.validate();
        positiveButton.setEnabled(isValid);

        if (validator != null) {

            // Empty text counts as 0.0. A comma is read as the decimal separator, as the
            // top-up listener reads it. Any other text must parse as a number, or it is
            // rejected while the flag is on.
            Double value = 0.0;

            try {
                if (editable.length() > 0)
                    value = Double.valueOf(editable.toString().replace(',', '.'));
            } catch (NumberFormatException e) {
                value = null;
            }

            if (!validator.isAutorized || value != null && value <= (Double) validator.value && value >= (Double) validator.number)
                isValid = true;
            else
                isValid = false;

            positiveButton.setEnabled(isValid);
        }
    }

    public interface OnInputActionListener {

        void onInputAction(Material3InputEditText editText, boolean success);
    }
}
