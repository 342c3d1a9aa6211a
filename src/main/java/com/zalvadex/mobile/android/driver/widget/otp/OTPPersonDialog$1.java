package com.zalvadex.mobile.android.driver.widget.otp;

import android.content.Context;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.mobsandgeeks.saripaar.QuickRule;

/**
 * Rule that passes only when the checkbox is checked. The failure message names the service
 * provider. The view must be a MaterialCheckBox, or the cast throws.
 */
class OTPPersonDialog$1 extends QuickRule {
    public final OTPPersonDialog dialog;

    public OTPPersonDialog$1(OTPPersonDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final boolean isValid(View view) {
        return ((MaterialCheckBox) view).isChecked();
    }

    @Override
    public final String getMessage(Context context) {
        String appName = dialog.systemServiceLocator.serviceProviderManager.serviceProvider.getName();
        return dialog.getContext().getString(R.string.validation_agree_required, appName);
    }

    /**
     * Same check for callers that pass a plain Object.
     */
    public final boolean isValid(Object view) {
        return ((MaterialCheckBox) view).isChecked();
    }
}
