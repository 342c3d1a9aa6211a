package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.android.driver.service.NavigatorUtils;
import com.zalvadex.mobile.android.testing.AppRule;
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 36-38 and 48: the connector page of a station, a charge started with the driver's card, its estimate, stop and summary. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ConnectorPageTest {

    @Rule
    public final AppRule app = new AppRule();

    private StationSocketPageActivity openConnector(boolean loggedIn) {
        if (loggedIn) app.backend.seedCustomer("driver@example.com", "Secret123!");
        MainActivity main = app.startApp(MainActivity.class);
        LoginPageActivity login = app.follow(main, LoginPageActivity.class);
        if (loggedIn) {
            LoginPageVM vm = ((LoginPageFragment) login.getSupportFragmentManager().findFragmentById(R.id.content_frame)).requireViewModel();
            vm.emailField.getValue().setValue("driver@example.com");
            vm.passwordField.getValue().setValue("Secret123!");
            vm.attemptLogin();
            app.waitUntil(login::isFinishing);
        }
        NavigatorUtils.INSTANCE.openConnectorPage(main, 1001L, 10011L);
        StationSocketPageActivity page = app.follow(main, StationSocketPageActivity.class);
        app.waitUntil(() -> page.socketChargingState != null && page.socketChargingState.allowStartCharge());
        return page;
    }

    @Test
    public void chargeStartedWithTheCardRunsAndStopShowsItsSummary() {
        StationSocketPageActivity page = openConnector(true);
        page.onChargeSwiped();
        app.waitUntil(() -> page.charging);
        app.waitUntil(() -> page.estimatedEnergyText.getText().length() > 0);
        page.onChargeSwiped();
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.zalvadex.mobile.android.driver.widget.ChargeEndDialog);
    }
}
