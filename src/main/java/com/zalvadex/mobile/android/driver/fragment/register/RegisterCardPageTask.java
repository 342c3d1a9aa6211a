/*
 * Packs a RegisterCardPageFragment and an index into a Runnable. Its run() passes the fragment to
 * one of two static methods, and index 0 dispatches completion of validation.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

public final class RegisterCardPageTask implements Runnable {
    public final int which;
    public final RegisterCardPageFragment fragment;

    public RegisterCardPageTask(RegisterCardPageFragment registerCardPageFragment, int i) {
        this.which = i;
        this.fragment = registerCardPageFragment;
    }

    // Runs one of the fragment's deferred actions, chosen by index
    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                RegisterCardPageFragment.dispatchCompleteValidation(this.fragment);
                return;
            // Every index other than 0 cancels the wizard, so an out-of-range index takes the
            // cancel path.
            default:
                RegisterCardPageFragment.dispatchCancelWizard(this.fragment);
                return;
        }
    }
}
