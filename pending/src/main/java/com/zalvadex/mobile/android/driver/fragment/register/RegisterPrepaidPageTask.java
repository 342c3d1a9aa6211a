/*
 * Packs a RegisterPrepaidPageFragment and an index into a Runnable. Its run() calls one of two
 * static fragment methods, and index 0 runs the view-created action.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

public final class RegisterPrepaidPageTask implements Runnable {
    public final int which;
    public final RegisterPrepaidPageFragment fragment;

    public RegisterPrepaidPageTask(RegisterPrepaidPageFragment registerPrepaidPageFragment, int i) {
        this.which = i;
        this.fragment = registerPrepaidPageFragment;
    }

    // Runs one of the fragment's deferred actions, chosen by index
    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                RegisterPrepaidPageFragment.runViewCreatedAction(this.fragment);
                return;
            // Every index other than 0 runs the follow-up, so an unexpected value is not dropped
            // silently.
            default:
                RegisterPrepaidPageFragment.runViewCreatedFollowUp(this.fragment);
                return;
        }
    }
}
