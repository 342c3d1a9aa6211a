package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.android.driver.service.NavigatorUtils;
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog;
import com.zalvadex.mobile.android.testing.AppRule;
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability;
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 36-38, 44, 45 and 48: the connector page of a station as a logged-in driver opens it from the main screen: a
 * charge started with the driver's card, its estimate, boost, stop and summary; a reservation and the reservation list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ConnectorPageTest {

    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void seedDriver() {
        app.backend.seedCustomer("driver@example.com", "Secret123!");
    }

    private StationSocketPageActivity openConnector() {
        MainActivity main = app.startApp(MainActivity.class);
        LoginPageActivity login = app.follow(main, LoginPageActivity.class);
        LoginPageVM vm = ((LoginPageFragment) login.getSupportFragmentManager().findFragmentById(R.id.content_frame)).requireViewModel();
        vm.emailField.getValue().setValue("driver@example.com");
        vm.passwordField.getValue().setValue("Secret123!");
        vm.attemptLogin();
        app.waitUntil(login::isFinishing);
        // the main screen comes back to the front once the login page has closed
        app.foreground();
        NavigatorUtils.INSTANCE.openConnectorPage(main, 1001L, 10011L);
        StationSocketPageActivity page = app.follow(main, StationSocketPageActivity.class);
        app.waitUntil(() -> page.socketChargingState != null && page.socketChargingState.allowStartCharge());
        return page;
    }

    private StationSocketPageActivity startCharge() {
        StationSocketPageActivity page = openConnector();
        page.onChargeSwiped();
        app.waitUntil(() -> page.charging);
        return page;
    }

    @Test
    public void chargeStartedWithTheCardRunsAndStopShowsItsSummary() {
        StationSocketPageActivity page = startCharge();
        app.waitUntil(() -> page.estimatedEnergyText.getText().length() > 0);
        // a charge at full speed has nothing to boost
        assertEquals(View.GONE, page.findViewById(R.id.socket_full_speed_charge_button).getVisibility());
        page.onChargeSwiped();
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChargeEndDialog);
    }

    @Test
    public void boostSpeedsUpTheRunningSmartCharge() {
        // the driver's charges start smart (boost off): the server then offers a boost
        app.backend.setDefaultBoost("driver@example.com", false);
        StationSocketPageActivity page = startCharge();
        View boost = page.findViewById(R.id.socket_full_speed_charge_button);
        app.waitUntil(() -> boost.getVisibility() == View.VISIBLE);
        boost.performClick();
        String success = page.getString(R.string.charging_session_boost_success);
        app.waitUntil(() -> ShadowToast.getLatestToast() != null
                && success.contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText()));
    }

    @Test
    public void reservedNowTheConnectorIsReservedAndListed() {
        StationSocketPageActivity page = openConnector();
        page.reserveNow();
        app.waitUntil(() -> page.reservationTermsDialog != null && page.reservationTermsDialog.dialog.isShowing());
        page.reservationTermsDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitUntil(() -> page.stationSocketDto.getSocketStatusId() == SocketStatus.RESERVED);

        ReservationListActivity list = (ReservationListActivity) app.open(new Intent(app.app(), ReservationListActivity.class).putExtra("socketId", page.socketId));
        ReservationListFragment fragment = (ReservationListFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        app.waitUntil(() -> fragment.reservationAdapter != null && fragment.reservationAdapter.getItemCount() == 1);
        assertEquals(page.socketId, fragment.reservationAdapter.reservations.get(0).getStationSocketId());
    }
}
