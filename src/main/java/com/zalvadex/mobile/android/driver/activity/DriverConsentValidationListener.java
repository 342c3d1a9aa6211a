/*
 * Mirrors Saripaar validation results onto the consent screen's agree button: disabled on any
 * failure, enabled once every rule passes.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

class DriverConsentValidationListener implements Validator.ValidationListener {
    public final DriverConsentUpdateActivity outerActivity;

    public DriverConsentValidationListener(DriverConsentUpdateActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public final void onValidationFailed(List<ValidationError> validationErrors) {
        // The error list is not read; a single failing rule, such as an unticked @Checked box, is
        // enough to disable the button.
        outerActivity.agreeButton.setEnabled(false);
    }

    @Override
    public final void onValidationSucceeded() {
        outerActivity.agreeButton.setEnabled(true);
    }
}
