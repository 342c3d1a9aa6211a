package com.zalvadex.mobile.android.core.wizard;

import android.os.Bundle;
import android.view.View;

import com.mobsandgeeks.saripaar.Validator;
import com.zalvadex.mobile.android.core.inject.InjectedWizardStep;

/**
 * A step whose fields are checked with Saripaar rules before the wizard moves on. The step reports
 * the outcome through onValidationSucceeded/onValidationFailed and, once valid, calls
 * callIsValidCallbackOnce. With alwaysValid set (a skip), the rules are not run.
 */
public abstract class ValidationWizardStep extends InjectedWizardStep implements Validator.ValidationListener {

    public Validator validator;
    private IsValidCallback isValidCallback;
    private boolean alwaysValid;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * Called when the step becomes the visible one.
     */
    public void onStepEntered() {
    }

    public final void validate(IsValidCallback callback) {
        isValidCallback = callback;
        if (alwaysValid) {
            onValidationSucceeded();
        } else {
            validator.validate();
        }
    }

    public final void callIsValidCallbackOnce() {
        IsValidCallback callback = isValidCallback;
        isValidCallback = null;
        if (callback != null) {
            callback.isValid();
        }
    }

    public final boolean isAlwaysValid() {
        return alwaysValid;
    }

    public final void setAlwaysValid(boolean alwaysValid) {
        this.alwaysValid = alwaysValid;
    }
}
