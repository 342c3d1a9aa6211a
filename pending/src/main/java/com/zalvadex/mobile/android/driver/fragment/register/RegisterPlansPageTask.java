/*
 * Packs a RegisterPlansPageFragment and an index into a Runnable. Depending on the index, run()
 * shows the fragment's loader, runs its static step action, or calls its proceed method.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

public final class RegisterPlansPageTask implements Runnable {
    public final int which;
    public final RegisterPlansPageFragment fragment;

    public RegisterPlansPageTask(RegisterPlansPageFragment registerPlansPageFragment, int i) {
        this.which = i;
        this.fragment = registerPlansPageFragment;
    }

    // Runs one of the fragment's deferred actions, chosen by index
    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                this.fragment.showLoader();
                return;
            case 1:
                RegisterPlansPageFragment.runStepAction(this.fragment);
                return;
            // Indexes other than 0 and 1, including negatives, all end in proceed rather than
            // doing nothing.
            default:
                this.fragment.proceed();
                return;
        }
    }
}
