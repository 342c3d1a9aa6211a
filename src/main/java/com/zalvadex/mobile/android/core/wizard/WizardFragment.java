package com.zalvadex.mobile.android.core.wizard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A fragment that hosts a wizard; subclasses give the flow and react to step changes and the end.
 */
public abstract class WizardFragment extends Fragment implements Wizard.WizardCallbacks {

    public Wizard wizard;

    public abstract WizardFlow buildWizardFlow();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wizard = new Wizard(buildWizardFlow(), this, getChildFragmentManager());
    }

    @Override
    public void onStepChanged() {
    }

    @Override
    public void onWizardFinish() {
    }
}
