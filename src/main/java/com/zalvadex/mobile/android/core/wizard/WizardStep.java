package com.zalvadex.mobile.android.core.wizard;

import androidx.fragment.app.Fragment;

/**
 * One page of a wizard. A step reports whether it is complete; the wizard moves forward only from
 * a completed required step.
 */
public class WizardStep extends Fragment {

    /** Set by the wizard when it creates the step. */
    public Wizard wizard;

    public final void notifyCompleted() {
        setCompleted(true);
    }

    public final void notifyIncomplete() {
        setCompleted(false);
    }

    private void setCompleted(boolean completed) {
        WizardFlow.StepMetaData metaData = wizard == null ? null : wizard.flow.metaDataOf(getClass());
        if (metaData != null && metaData.completed != completed) {
            metaData.completed = completed;
            // the pager shows the steps up to the first required one that is not completed
            if (wizard.viewPager != null && wizard.viewPager.getAdapter() != null) {
                wizard.viewPager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Called when the wizard leaves this step forward; exitCode 0 is a normal exit.
     */
    public void onExit(int exitCode) {
    }

    /**
     * Called when the wizard goes back from this step.
     */
    public void onBackPressed() {
    }
}
