/*
 * Requests a new layout of the account screen's root scroll every 100 ms until its content height
 * reaches the bottom edge of the plan slider container.
 */
package com.zalvadex.mobile.android.driver.activity;

 class RootScrollLayoutRunnable implements Runnable {

    public final AccountPageActivity activity;

    public RootScrollLayoutRunnable(AccountPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.rootScroll.getChildAt(0).getHeight() < activity.sliderContainer.getBottom()) {
            activity.rootScroll.requestLayout();
            activity.rootScroll.postDelayed(new RootScrollLayoutRunnable(activity), 100L);
        }
    }
}
