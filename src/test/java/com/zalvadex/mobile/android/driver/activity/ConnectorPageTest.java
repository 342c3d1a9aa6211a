/*
 * Drives the driver app end to end through AppRule. Each test logs in the seeded customer, opens a
 * station connector page from the main screen and acts on it with swipes, clicks and dialog
 * buttons, while the rule's backend records charges, ratings and reservations. Each step that
 * waits on asynchronous work polls a page or backend condition with app.waitUntil. Dialogs are
 * read through ShadowDialog.getLatestDialog, so each wait has to target the dialog that should be
 * newest. startCharge builds on openConnector, and the reservation tests share chooseReservation,
 * confirmCancellationFee and reservationsOf.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.android.driver.service.NavigatorUtils;
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog;
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog;
import com.zalvadex.mobile.android.testing.AppRule;
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability;
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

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
 * The connector page of a station as a logged-in driver opens it from the main screen: a
 * charge started with the driver's card, its growing estimate, boost, stop, its summary and the station's rating; the
 * external coupon offer of a connector that has one;
 * reservations now and later, the reservation list, and cancelling with the fee confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ConnectorPageTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own AppRule.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void seedDriver() {
        // openConnector types exactly these credentials, so the two must match.
        app.backend.seedCustomer("driver@example.com", "Secret123!");
    }

    private StationSocketPageActivity openConnector() {
        // Station 1001 and connector 10011 are the defaults that the charge tests rely on: the
        // rating lookup and the pause both name these ids.
        return openConnector(1001L, 10011L);
    }

    private StationSocketPageActivity openConnector(long stationId, long socketId) {
        MainActivity main = app.startApp(MainActivity.class);
        LoginPageActivity login = app.follow(main, LoginPageActivity.class);
        // The login form is the fragment in R.id.content_frame; its view model holds the field
        // values that attemptLogin uses.
        LoginPageVM vm = ((LoginPageFragment) login.getSupportFragmentManager().findFragmentById(R.id.content_frame)).requireViewModel();
        vm.emailField.getValue().setValue("driver@example.com");
        vm.passwordField.getValue().setValue("Secret123!");
        vm.attemptLogin();
        // Waits for the login activity to finish before the main screen is used again.
        app.waitUntil(login::isFinishing);
        // the main screen comes back to the front once the login page has closed
        app.foreground();
        NavigatorUtils.INSTANCE.openConnectorPage(main, stationId, socketId);
        // follow returns the StationSocketPageActivity that openConnectorPage started from main.
        StationSocketPageActivity page = app.follow(main, StationSocketPageActivity.class);
        // Returns only once the page has a charging state that allows a start, so callers can
        // swipe at once.
        app.waitUntil(() -> page.socketChargingState != null && page.socketChargingState.allowStartCharge());
        return page;
    }

    /**
     * Opens the default connector, swipes once and returns when the page reports charging; a
     * second swipe on the returned page stops the charge.
     */
    private StationSocketPageActivity startCharge() {
        StationSocketPageActivity page = openConnector();
        // the swipe offers the action it does: start before the charge, stop while it runs
        assertEquals(page.getString(R.string.swiper_swipe_to_start), page.socketSwipeView.getSlideText().getText().toString());
        app.swipe(page.socketSwipeView);
        app.waitUntil(() -> page.charging);
        return page;
    }

    /** The energy the connector page estimates for the running charge, 0 before the first estimate. */
    private static float estimatedEnergy(StationSocketPageActivity page) {
        String text = page.estimatedEnergyText.getText().toString();
        // The number is the first space-separated word, so a text "1.5 x" gives 1.5. An empty text
        // counts as 0, so waits can poll before the first estimate; a non-numeric first word
        // throws.
        return text.isEmpty() ? 0 : Float.parseFloat(text.split(" ")[0]);
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Returns an empty string when the dialog lacks the view, so waits that compare texts stay
        // false instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void chargeRunsWithAGrowingEstimateAndStopShowsItsSummaryToRate() {
        // Turns on the user and safety rating settings on the backend before the charge starts;
        // the summary later offers both rating bars.
        app.backend.configure("APP_SERVER", "showUserRating", "true");
        app.backend.configure("APP_SERVER", "showSafetyRating", "true");
        StationSocketPageActivity page = startCharge();
        assertEquals(page.getString(R.string.charger_swipe_to_stop), page.socketSwipeView.getSlideText().getText().toString());
        // Takes two reads of the estimate, the first positive one and then a wait for a larger
        // one, so an estimate that stops growing fails the wait.
        app.waitUntil(() -> estimatedEnergy(page) > 0);
        float first = estimatedEnergy(page);
        app.waitUntil(() -> estimatedEnergy(page) > first);
        // a charge at full speed has nothing to boost
        assertEquals(View.GONE, page.findViewById(R.id.socket_full_speed_charge_button).getVisibility());
        // A second swipe stops the running charge.
        app.swipe(page.socketSwipeView);
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChargeEndDialog && ShadowDialog.getLatestDialog().isShowing());

        // the summary shows the charge the server stopped
        ChargeEndDialog summary = (ChargeEndDialog) ShadowDialog.getLatestDialog();
        // The backend's first charge transaction is the one just stopped, since this test runs a
        // single charge.
        JsonNode charge = app.backend.chargeTransactions().get(0);
        assertEquals(charge.get("duration").asText(), text(summary, R.id.dialog_end_charge_duration));
        // totalEnergy shifted three decimal places left must appear in the energy text; for
        // example, 12345 becomes 12.345.
        assertTrue(text(summary, R.id.dialog_end_charge_energy).contains(charge.get("totalEnergy").decimalValue().movePointLeft(3).toPlainString()));
        // The cost is rounded half up to two places before formatting, so 12.345 becomes 12.35,
        // shown in CZK with the last flag true.
        assertEquals(CurrencyUtils.formatPrice(page, charge.get("cost").decimalValue().setScale(2, RoundingMode.HALF_UP), Currency.CZK, true),
                text(summary, R.id.dialog_end_charge_cost));

        // send shows once the station is rated, and the rating reaches the server
        Button send = summary.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, send.getVisibility());
        ((RatingBar) summary.findViewById(R.id.ratingBarCharger)).setRating(4);
        ((RatingBar) summary.findViewById(R.id.ratingBarSafe)).setRating(5);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        app.waitUntil(() -> !summary.isShowing());
        // The first rating stored for station 1001 holds the charger value first, then the safety
        // value.
        assertArrayEquals(new int[] {4, 5}, app.backend.ratings(1001L).get(0));
    }

    @Test
    public void chargeStartsWithTheCardTheDriverPicks() {
        StationSocketPageActivity page = openConnector();
        // the driver's RFID card, read at this connector, joins the app's card
        page.enrollCard.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pending flag has to be seen true and then false, so the enrolment is known to have
        // started and ended before the charge.
        app.waitUntil(() -> Boolean.TRUE.equals(page.stationSocketDto.getRfidCardEnrollmentPending()));
        app.waitUntil(() -> Boolean.FALSE.equals(page.stationSocketDto.getRfidCardEnrollmentPending()) && page.socketChargingState.allowStartCharge());

        app.swipe(page.socketSwipeView);
        // The start swipe now brings up a card picker, an AlertDialog with a list view.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView cards = picker.getListView();
        // The list holds two cards, the app's own and the enrolled RFID card; index 1 is clicked,
        // and the start card type checked below shows it is the RFID one.
        assertEquals(2, cards.getCount());
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitUntil(() -> page.charging);

        app.swipe(page.socketSwipeView);
        // The charge transaction appears on the backend after this stop.
        app.waitUntil(() -> !app.backend.chargeTransactions().isEmpty());
        assertEquals("RFID", app.backend.chargeTransactions().get(0).get("startCardCardType").asText());
    }

    @Test
    public void chargeOnAConnectorWithExternalCouponsShowsTheirOffer() {
        // Connector 10041 of station 1004 is the one with an external coupon offer.
        StationSocketPageActivity page = openConnector(1004L, 10041L);
        // Swiping to start brings up the external coupon dialog.
        app.swipe(page.socketSwipeView);
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ExternalCouponDialog && ShadowDialog.getLatestDialog().isShowing());
        // the offer page of the station's property, in the station's country
        WebView offer = ShadowDialog.getLatestDialog().findViewById(R.id.external_coupon_web_view);
        // The offer URL points at the backend's host and port, with the property and the lowercase
        // country code as query parameters.
        assertEquals("http://" + app.backend.hostPort() + "/apiServer/externalCoupons/offers?property=4101&country=cz", shadowOf(offer).getLastLoadedUrl());
    }

    @Test
    public void chargePausedByTheCarKeepsRunning() {
        StationSocketPageActivity page = startCharge();
        // The pause is applied only once a stop is allowed, so it hits a charge the page sees as
        // running.
        app.waitUntil(() -> page.socketChargingState.allowStopCharge());
        app.backend.setSocketStatus(10011L, "PAUSED");
        // the page fetches the paused charge's time again, and the charge goes on
        app.waitUntil(() -> page.stationSocketDto.getSocketStatusId() == SocketStatus.PAUSED && page.socketChargingState.hasChargeTransactionTime());
        // Twenty idle rounds give the page time to react; the charge must still run, with no
        // charge transaction recorded.
        for (int i = 0; i < 20; i++) app.idle();
        assertTrue(page.charging);
        assertTrue(app.backend.chargeTransactions().isEmpty());
    }

    @Test
    public void boostSpeedsUpTheRunningSmartCharge() {
        // the driver's charges start smart (boost off): the server then offers a boost
        app.backend.setDefaultBoost("driver@example.com", false);
        // The default boost has to be off before startCharge, which begins the charge.
        StationSocketPageActivity page = startCharge();
        View boost = page.findViewById(R.id.socket_full_speed_charge_button);
        // The boost button shows once the server offers a boost. After the click, the wait passes
        // only on a toast whose custom toast_text view holds the success string.
        app.waitUntil(() -> boost.getVisibility() == View.VISIBLE);
        boost.performClick();
        String success = page.getString(R.string.charging_session_boost_success);
        app.waitUntil(() -> ShadowToast.getLatestToast() != null
                && success.contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText()));
    }

    /** Picks an option of the connector page's reservation menu. */
    private void chooseReservation(StationSocketPageActivity page, int option) {
        // Waits for the reserve button, opens its menu dialog and clicks the option's view by id;
        // the idle then lets the click's work run.
        app.waitUntil(() -> page.reserveButton.getVisibility() == View.VISIBLE);
        page.reserveButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        app.idle();
    }

    /** Answers yes to the dialog that tells the cancellation fee of a reservation, after checking that it tells it. */
    private void confirmCancellationFee(Activity activity, String fee) {
        // The expected message formats the fee in CZK with the last flag false, where the charge
        // summary and the reservation fee pass true.
        String message = activity.getString(R.string.fragment_reservation_cancel_confirmation_with_fee,
                CurrencyUtils.formatPrice(activity, new BigDecimal(fee), Currency.CZK, false));
        // Waits for a showing dialog with exactly that message, then presses its positive button.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(text(ShadowDialog.getLatestDialog(), android.R.id.message)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private ReservationListFragment reservationsOf(ReservationListActivity list, int count) {
        // The list fragment sits in android.R.id.content of the list activity.
        ReservationListFragment fragment = (ReservationListFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Waits until the adapter exists and holds count items; a count of 0 waits for the list to
        // empty after a cancel.
        app.waitUntil(() -> fragment.reservationAdapter != null && fragment.reservationAdapter.getItemCount() == count);
        return fragment;
    }

    @Test
    public void reservedNowTheConnectorIsListedAndCancelledWithItsFee() {
        StationSocketPageActivity page = openConnector();
        chooseReservation(page, R.id.option_reserve_now);
        // Reserving now shows the terms dialog first, then a second AlertDialog whose positive
        // button confirms.
        app.waitUntil(() -> page.reservationTermsDialog != null && page.reservationTermsDialog.dialog.isShowing());
        page.reservationTermsDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The connector turning RESERVED shows that the reservation was made.
        app.waitUntil(() -> page.stationSocketDto.getSocketStatusId() == SocketStatus.RESERVED);

        // Opens the reservation list filtered by this connector's id.
        ReservationListActivity list = (ReservationListActivity) app.open(new Intent(app.app(), ReservationListActivity.class).putExtra("socketId", page.socketId));
        assertEquals(page.socketId, reservationsOf(list, 1).reservationAdapter.reservations.get(0).getStationSocketId());
        // The list is closed, so the cancel below runs on the connector page.
        list.finish();

        // past its free minutes, cancelling costs the term's cancellation fee, which the driver confirms first
        app.backend.ageReservations(10);
        // Waits until the charging state allows a cancel before the menu is opened.
        app.waitUntil(() -> page.socketChargingState.allowCancelSocketReservation());
        chooseReservation(page, R.id.option_cancel_reserve);
        confirmCancellationFee(page, "10");
        // The connector turns AVAILABLE once the cancel goes through.
        app.waitUntil(() -> page.stationSocketDto.getSocketStatusId() == SocketStatus.AVAILABLE);
    }

    @Test
    public void reservedLaterTheConnectorIsListedAndCancelledFromTheListWithItsFee() {
        StationSocketPageActivity page = openConnector();
        chooseReservation(page, R.id.option_reserve_later);
        // Reserving later opens the calendar page; a non-null time validator shows it is ready.
        CalendarActivity calendar = app.follow(page, CalendarActivity.class);
        app.waitUntil(() -> calendar.timeValidator != null);
        // five minutes from now, so that the start is still ahead when the server checks it
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 5);
        // The time is set only if five minutes from now is still today. Past midnight the picker
        // keeps its own time, which the later assertions read back anyway.
        if (later.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            calendar.timeFrom.setCurrentHour(later.get(Calendar.HOUR_OF_DAY));
            calendar.timeFrom.setCurrentMinute(later.get(Calendar.MINUTE));
        }
        calendar.reserveButton.performClick();
        // the fees of the chosen time come first
        String fee = calendar.getString(R.string.item_reservation_reservation_fee_desc, CurrencyUtils.formatPrice(calendar, new BigDecimal("40"), Currency.CZK, true));
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog(), android.R.id.message).contains(fee));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The calendar closes after the confirmation.
        app.waitUntil(calendar::isFinishing);

        chooseReservation(page, R.id.option_show_reservations);
        ReservationListActivity list = app.follow(page, ReservationListActivity.class);
        ReservationListFragment fragment = reservationsOf(list, 1);
        StationReservationDto reservation = fragment.reservationAdapter.reservations.get(0);
        // The single listed reservation is the one just made, in FUTURE status.
        assertEquals(ReservationStatus.FUTURE, reservation.getReservationStatus());
        Calendar start = Calendar.getInstance();
        start.setTime(reservation.getStartOn());
        // Start hour and minute are compared with the picker's values, so the check also holds
        // when the time was not set above.
        assertEquals((int) calendar.timeFrom.getCurrentHour(), start.get(Calendar.HOUR_OF_DAY));
        assertEquals((int) calendar.timeFrom.getCurrentMinute(), start.get(Calendar.MINUTE));

        // it starts within the hour: cancelling it costs the cancellation fee, which the driver confirms first
        app.idle();
        // Clicks the row's delete button, then the confirm dialog, then the fee dialog.
        list.findViewById(R.id.item_reservation_delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        confirmCancellationFee(list, "10");
        // Waits for the list to become empty after the cancel.
        reservationsOf(list, 0);
    }
}
