/*
 * Carries one splash action for a SplashVM, with variant choosing it on each invoke: 0 finishes
 * the activity, 1 runs the startup checks, 2 marks the app version accepted and starts loading
 * initial data, and any other value marks the version accepted and navigates on.
 */
package splash;

import android.app.Activity;

import app.reportissue.lambdas.SplashResultHandler;

import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashUiAction implements Function0 {
    public final int variant;
    public final SplashVM viewModel;

    public SplashUiAction(SplashVM splashVM, int variant) {
        this.variant = variant;
        this.viewModel = splashVM;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Activity activity = this.viewModel.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            case 1:
                this.viewModel.checkStartupConditions();
                return Unit.INSTANCE;
            case 2:
                SplashVM splashVM = this.viewModel;
                // The status is marked before fetchInitialData is called, and the same status
                // object is passed to it; its results come back through SplashResultHandler
                // variant 2.
                splashVM.getAppInitializationStatus().setAppVersionOk();
                SplashResultHandler splashResultHandler = new SplashResultHandler(splashVM, 2);
                splashVM.getInitialLoadingService().fetchInitialData(splashVM.getAppInitializationStatus(), splashResultHandler);
                return Unit.INSTANCE;
            default:
                // The version flag is set even when no activity is present; navigation happens
                // only with one.
                this.viewModel.getAppInitializationStatus().setVersionOk(true);
                SplashActivity splashActivity = this.viewModel.getActivity();
                if (splashActivity != null) {
                    this.viewModel.navigateOnward(splashActivity);
                }
                return Unit.INSTANCE;
        }
    }
}
