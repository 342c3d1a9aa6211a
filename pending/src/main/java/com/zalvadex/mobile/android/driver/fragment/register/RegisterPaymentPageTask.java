/*
 * Packs a RegisterPaymentPageFragment and an index into a Runnable whose run() calls one of two
 * static fragment methods. Index 0 runs the start action.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

public final class RegisterPaymentPageTask implements Runnable {
    public final int which;
    public final RegisterPaymentPageFragment fragment;

    public RegisterPaymentPageTask(RegisterPaymentPageFragment registerPaymentPageFragment, int i) {
        this.which = i;
        this.fragment = registerPaymentPageFragment;
    }

    // Runs one of the fragment's deferred actions, chosen by index
    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                RegisterPaymentPageFragment.runStartAction(this.fragment);
                return;
            // Every index other than 0, not only 1, runs the resume action, so an out-of-range
            // value is never ignored.
            default:
                RegisterPaymentPageFragment.runResumeAction(this.fragment);
                return;
        }
    }
}
