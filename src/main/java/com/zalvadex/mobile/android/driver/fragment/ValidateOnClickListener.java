/*
 * Validates the register wizard's current step on click, reporting to a RegisterStepValidCallback
 * just as the forward event does; clicks after the fragment loses its activity are ignored.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;

import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;

public final class ValidateOnClickListener implements View.OnClickListener {

    public final RegisterPageFragment fragment;

    public ValidateOnClickListener(RegisterPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }

        ((ValidationWizardStep) fragment.wizard.getCurrentStep()).validate(new RegisterStepValidCallback(fragment));
    }

}
