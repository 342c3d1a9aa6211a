/*
 * Wizard fragment base that binds its ButterKnife-annotated fields to the view after
 * WizardFragment's own onViewCreated has run.
 */
package com.zalvadex.mobile.android.core.inject;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.wizard.WizardFragment;

public abstract class InjectedWizardFragment extends WizardFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
    }

}
