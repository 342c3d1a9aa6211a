/*
 * Runs one of two splash steps on a SplashVM, picked by variant.
 */
package splash;

import android.util.Log;

import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM;

public final class SplashTaskRunnable implements Runnable {
    public final int variant;
    public final SplashVM viewModel;

    public SplashTaskRunnable(SplashVM splashVM, int variant) {
        this.variant = variant;
        this.viewModel = splashVM;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                // With an activity present, shows a snack bar whose action is SplashUiAction
                // variant 1, which calls checkStartupConditions; with no activity nothing is
                // shown.
                SplashVM splashVM = this.viewModel;
                SplashActivity splashActivity = splashVM.getActivity();
                if (splashActivity != null) {
                    splashActivity.showSnackBar(new SplashUiAction(splashVM, 1));
                    return;
                }
                return;
            default:
                // Logs at error level under the DEBUG tag before handing control to
                // proceedIfReady.
                Log.e("DEBUG", "scheduler executed");
                this.viewModel.proceedIfReady();
                return;
        }
    }
}
