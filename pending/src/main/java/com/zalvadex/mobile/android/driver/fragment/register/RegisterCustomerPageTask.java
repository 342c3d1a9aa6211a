/*
 * Packs a RegisterCustomerPageFragment and an index into a Runnable. Its run() passes the stored
 * fragment to one of four static fragment methods, and the index given at construction picks which
 * one.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

public final class RegisterCustomerPageTask implements Runnable {
    public final int which;
    public final RegisterCustomerPageFragment fragment;

    public RegisterCustomerPageTask(RegisterCustomerPageFragment registerCustomerPageFragment, int i) {
        this.which = i;
        this.fragment = registerCustomerPageFragment;
    }

    // Runs one of the fragment's deferred actions, chosen by index
    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                RegisterCustomerPageFragment.runStepAction(this.fragment);
                return;
            case 1:
                RegisterCustomerPageFragment.runStepFollowUp(this.fragment);
                return;
            case 2:
                RegisterCustomerPageFragment.runStepFinish(this.fragment);
                return;
            default:
                // Any index other than 0, 1 or 2, negatives included, falls through to the button
                // click action, so an unexpected value still does something.
                RegisterCustomerPageFragment.runButtonClickAction(this.fragment);
                return;
        }
    }
}
