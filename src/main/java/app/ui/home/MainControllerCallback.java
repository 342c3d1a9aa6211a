/*
 * Wraps one of two MainActivityController actions as a Kotlin Function0 callback: variant 0 starts
 * a QR code scan, and any other variant asks for location permission. A null controller makes
 * either action a no-op, and invoke always returns Unit.
 */
package app.ui.home;

import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController;

import app.dispatch.HomeFilterFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainControllerCallback implements Function0 {
    // Selects which controller action invoke() performs.
    public final int variant;
    public final MainActivityController controller;

    public MainControllerCallback(MainActivityController mainActivityController, int variant) {
        this.variant = variant;
        this.controller = mainActivityController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                MainActivityController mainActivityController = this.controller;
                if (mainActivityController != null) {
                    mainActivityController.scanQrCode();
                }
                return Unit.INSTANCE;
            }
            default: {
                MainActivityController mainActivityController = this.controller;
                if (mainActivityController != null) {
                    // A new HomeFilterFunction with argument 7 is built on each call and passed as
                    // the Function1 that the permission request receives.
                    mainActivityController.requestLocationPermission((kotlin.jvm.functions.Function1) new HomeFilterFunction(7));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
