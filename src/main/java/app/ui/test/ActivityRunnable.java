/*
 * Runs one of two connectivity actions on an ApiAwareActionBarActivity as a Runnable. Variant 0
 * calls onConnectivityRestored unconditionally, while any other variant passes the api service's
 * current online flag to handleConnectivity.
 */
package app.ui.test;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;

public final class ActivityRunnable implements Runnable {
    // Selects which action run() performs.
    public final int variant;
    public final ApiAwareActionBarActivity activity;

    public ActivityRunnable(ApiAwareActionBarActivity apiAwareActionBarActivity, int variant) {
        this.variant = variant;
        this.activity = apiAwareActionBarActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ApiAwareActionBarActivity apiAwareActionBarActivity = this.activity;
        switch (this.variant) {
            case 0:
                apiAwareActionBarActivity.onConnectivityRestored();
                return;
            default:
                // Skipped when isAlive() returns false, so a late run does nothing for such an
                // activity.
                if (apiAwareActionBarActivity.isAlive()) {
                    apiAwareActionBarActivity.handleConnectivity(apiAwareActionBarActivity.systemServiceLocator.apiService.online);
                    return;
                }
                return;
        }
    }
}
