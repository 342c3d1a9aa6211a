/*
 * Runs the app under Robolectric against the fake backend, with one driver seeded and logged in
 * before each test. Each test then drives a page the way the driver would, such as swiping the
 * connector page, tapping Compose nodes by their text, or clicking dialog buttons. It waits on
 * backend state, view-model flows or shown views rather than on fixed delays. The shared `main`
 * activity and `EMAIL` tie the login, the backend calls and the home screen's charging session
 * manager together.
 */
package com.zalvadex.mobile.android.driver.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.SmartSettingsSaveAction
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.MyVehiclesPageActivity
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.service.SmartChargeReceiver
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.driver.core.event.page.AdHocCouponEvent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * For a logged-in driver: auto-charge and RFID enrollment, a loyalty coupon, smart
 * settings of the running charge (also from the smart-charging push), pricing by duration, and the charging session
 * that the home screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class ChargingJobsTest {
    @get:Rule
    val app = AppRule()

    /**
     * This is set once the login in `logIn` has opened the main screen. Each test reaches the home
     * view model and the service locator through it.
     */
    private lateinit var main: MainActivity

    @Before
    fun logIn() {
        // The driver is seeded before the app starts, so the login page that opens can accept
        // these credentials.
        app.backend.seedCustomer(EMAIL, "Secret123!")
        main = app.startApp(MainActivity::class.java)
        val login = app.follow(main, LoginPageActivity::class.java)
        val vm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        vm.emailField.value.value = EMAIL
        vm.passwordField.value.value = "Secret123!"
        vm.attemptLogin()
        // The login page closes only after the login is accepted, so this wait marks a logged-in
        // session.
        app.waitUntil { login.isFinishing }
        // the main screen comes back to the front once the login page has closed
        app.foreground()
    }

    /**
     * Opens connector 10011 of station 1001. It returns once the charging state allows either a
     * start or a stop, so it works whether or not a charge is already running.
     */
    private fun openConnector(): StationSocketPageActivity {
        NavigatorUtils.openConnectorPage(main, 1001L, 10011L)
        val page = app.follow(main, StationSocketPageActivity::class.java)
        app.waitUntil { page.socketChargingState?.allowStartCharge() == true || page.socketChargingState?.allowStopCharge() == true }
        return page
    }

    /** Starts a charge with the driver's card on the connector page. */
    private fun startCharge(): StationSocketPageActivity {
        val page = openConnector()
        // The same swipe on the connector's swipe view starts a charge here and stops one when a
        // charge is running.
        app.swipe(page.socketSwipeView)
        app.waitUntil { page.charging }
        return page
    }

    @Test
    fun homeChargingIndicatorFollowsTheChargeStartedAndStopped() {
        // the indicator animates for as long as it shows: frames are drawn as the clock advances, not on demand
        ShadowChoreographer.setPaused(true)
        val page = startCharge()
        // back on the home screen, its charging indicator shows the running session
        val session = main.homeViewModel.chargingSessionManager
        // The session manager's flow names the running socket, and socket 10011 means the charge
        // started on this page reached the home view model.
        app.waitUntil { session.socketStateFlow.value?.socket?.id == 10011L }
        // The socket's name is the text the home indicator shows, so it is used to find and tap
        // the indicator's Compose node.
        val title = session.socketStateFlow.value!!.socketName!!
        page.finish()
        app.foreground()
        // tapping it opens the connector, where the charge stops
        app.tap(main, title)
        val again = app.follow(main, StationSocketPageActivity::class.java)
        // The test waits until a stop is allowed, so that the swipe below stops the charge instead
        // of being ignored.
        app.waitUntil { again.socketChargingState?.allowStopCharge() == true }
        app.swipe(again.socketSwipeView)
        // A null socket state means the session manager no longer holds a running charge.
        app.waitUntil { session.socketStateFlow.value == null }
        again.finish()
        app.foreground()
        // The indicator is gone once no Compose node carries the socket's name.
        app.waitUntil { app.composeNode(main, title) == null }
    }

    @Test
    fun homeChargingIndicatorFollowsAChargeStartedAndStoppedAtTheCharger() {
        ShadowChoreographer.setPaused(true)
        val session = main.homeViewModel.chargingSessionManager
        // The backend must see the driver listening before it starts the charge. Otherwise the
        // charger's event could be sent before the app can receive it.
        app.waitUntil { app.backend.listening(EMAIL) }
        // the driver's card starts a charge at the charger, with the app on its home screen
        app.backend.startChargeAtCharger(EMAIL, 10011L)
        app.waitUntil { session.socketStateFlow.value?.socket?.id == 10011L }
        val title = session.socketStateFlow.value!!.socketName!!
        // The indicator must appear before the stop, so that its removal below is a change and not
        // its first state.
        app.waitUntil { app.composeNode(main, title) != null }
        app.backend.stopChargeAtCharger(10011L)
        app.waitUntil { app.composeNode(main, title) == null }
    }

    @Test
    fun smartSettingsOfTheRunningChargeAreSaved() {
        app.backend.seedCar(EMAIL)
        // The returned id of the second car is what the sheet's selection and the saved
        // preferences are later compared with.
        val other = app.backend.seedCar(EMAIL, "2CD0002")
        val page = startCharge()
        val session = page.tormeVikVM.chargingSessionManager
        // The smart settings button only shows for a smart-enabled charge, so the test waits for
        // the flow to report it.
        app.waitUntil { session.tormeVikFlow.value?.isTormeVikEnabled == true }
        // the running smart charge shows the button to its settings
        val edit = page.findViewById<View>(R.id.edit_smart_setting_button)!!
        app.waitUntil { edit.isShown }
        edit.performClick()
        // The sheet is the fragment tagged "tormeVik", and it is ready for taps once resumed.
        app.waitUntil { page.supportFragmentManager.findFragmentByTag("tormeVik")?.isResumed == true }
        val vm = page.tormeVikVM
        // The test waits for a selected vehicle because its display name is the text tapped below.
        app.waitUntil { vm.settingsFlow.value.selectedVehicle != null }
        // the sheet's vehicle opens the driver's vehicles, and the one picked there comes back to the sheet
        app.tap(page.supportFragmentManager.findFragmentByTag("tormeVik")!!.requireView(), vm.settingsFlow.value.selectedVehicle!!.displayName)
        val vehicles = app.follow(page, MyVehiclesPageActivity::class.java)
        // the list marks the sheet's car as chosen, then the one tapped
        app.waitUntil { marked(vehicles, "1AB2345", "2CD0002") }
        app.tap(vehicles, "2CD0002")
        app.waitUntil { marked(vehicles, "2CD0002", "1AB2345") }
        vehicles.onBackPressedDispatcher.onBackPressed()
        // The result set by the back press is handed to the connector page explicitly, as the page
        // receives it when the vehicles page closes.
        app.deliverResult(page, vehicles.intent, shadowOf(vehicles).resultCode, shadowOf(vehicles).resultIntent)
        app.waitUntil { vm.settingsFlow.value.selectedVehicle?.id == other }
        // The save action is invoked directly. It gets a copy of the current settings with boost
        // charging off and a maximum charge of 80.
        SmartSettingsSaveAction(vm, mutableStateOf(vm.settingsFlow.value.copy(boostCharging = false, batteryMaxSoc = 80)))()
        // The sheet's fragment is removed once the save completes.
        app.waitUntil { page.supportFragmentManager.findFragmentByTag("tormeVik") == null }
        // The running session's preferences must carry the saved values and the car picked on the
        // vehicles page.
        assertEquals(false, session.tormeVikFlow.value!!.chargingPreferences.boostCharging)
        assertEquals(80, session.tormeVikFlow.value!!.chargingPreferences.batteryMaxSoc)
        assertEquals(other, session.tormeVikFlow.value!!.chargingPreferences.customerCarId)
    }

    /** Whether the vehicle list marks the car of this plate as chosen and not the other: the row's check mark takes room from its plate. */
    private fun marked(list: Activity, plate: String, other: String): Boolean {
        // This maps each text of the first Compose root's unmerged semantics nodes to its width.
        // Nodes without text share the null key, and a repeated text keeps the width of its last
        // node.
        val width = app.composeNodes(list).firstOrNull()?.root?.semanticsOwner?.getAllSemanticsNodes(false).orEmpty()
            .associate { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() to it.size.width }
        // Both plates must be present. The chosen one is narrower: with widths of 200 for the
        // plate and 240 for the other, the result is true.
        return width[plate] != null && width[other] != null && width[plate]!! < width[other]!!
    }

    @Test
    fun smartChargingPushClickOpensTheRunningChargeSmartSettingsOnTheConnectorPage() {
        // A third car is seeded, and the sheet opened from the push must select this one.
        val car = app.backend.seedCar(EMAIL, "3EF0003")
        val page = startCharge()
        app.waitUntil { page.tormeVikVM.chargingSessionManager.tormeVikFlow.value?.isTormeVikEnabled == true }
        // the push's notification is tapped while the connector page is on top
        val receiver = app.open(Intent("SMART_CHARGING_ACTIVATION_PROMPT").setClass(app.app(), SmartChargeReceiver::class.java)
            .putExtra("socketId", "10011").putExtra("txToken", "tx-1").putExtra("uuidToken", "uuid-1"))
        // The intent carries the socket id as the string "10011", and the page it opens must
        // resolve to socket 10011 below.
        val opened = app.follow(receiver, StationSocketPageActivity::class.java)
        app.waitUntil { opened.stationSocketDto?.id == 10011L }
        app.waitUntil { opened.supportFragmentManager.findFragmentByTag("tormeVik")?.isResumed == true }
        val sheet = opened.supportFragmentManager.findFragmentByTag("tormeVik")!!.requireView()
        // the sheet holds the running charge's settings, with its car
        app.waitUntil { opened.tormeVikVM.settingsFlow.value.selectedVehicle?.id == car }
        // This is a lambda so that each wait reads the sheet's current Compose texts again.
        val texts = { app.composeNodes(sheet).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() } }
        // The check uses contains because a node's text may hold more than the vehicle's display
        // name.
        app.waitUntil { texts().any { it.contains(opened.tormeVikVM.settingsFlow.value.selectedVehicle!!.displayName) } }
        assertEquals(true, texts().any { it.contains(opened.getString(R.string.smart_settings_title)) })
    }

    /**
     * The cast and the `!!` make this throw if the latest dialog is not an AlertDialog or has no
     * message view.
     */
    private fun latestMessage(): String =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun autoChargeNeedsACarAndRfidEnrollmentCompletes() {
        val page = openConnector()
        page.autoChargeButton.performClick()
        app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val refused = page.getString(R.string.error_type_VALIDATION_FAILED)
        // Without a car, confirming auto-charge ends in the validation-failed message, and the
        // message must match it exactly.
        app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && latestMessage() == refused }
        ShadowDialog.getLatestDialog().dismiss()

        app.backend.seedCar(EMAIL)
        page.autoChargeButton.performClick()
        app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val enrolled = page.getString(R.string.charger_socket_auto_charge_dialog_message)
        // With a car seeded, the same steps succeed. The test checks only the message's start,
        // since the dialog's text may continue after it.
        app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && latestMessage().startsWith(enrolled) }
        ShadowDialog.getLatestDialog().dismiss()

        page.enrollCard.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The enrollment must be seen pending first and then no longer pending, so both waits are
        // needed in this order.
        app.waitUntil { page.stationSocketDto.rfidCardEnrollmentPending == true }
        app.waitUntil { page.stationSocketDto.rfidCardEnrollmentPending == false }
    }

    @Test
    fun pricingDetailsFollowTheChosenDuration() {
        val page = openConnector()
        app.waitUntil { page.priceMoreDetailsBtn.isShown }
        page.priceMoreDetailsBtn.performClick()
        val pricing = app.follow(page, SocketPricingDetailsActivity::class.java)
        // The argument is empty, so the formatted string is only a prefix. singleOrNull returns
        // null when no node matches, or when more than one does.
        val energy = { app.composeNodes(pricing).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
            .singleOrNull { it.startsWith(pricing.getString(R.string.pricing_details_max_energy_amount, "")) } }
        app.waitUntil { energy() != null }
        val oneHour = energy()
        // the driver turns the hours wheel (the left picker) down one row, from 1 h to 2 h
        val hours = app.composeNodes(pricing).filter { SemanticsActions.ScrollToIndex in it.config }.minBy { it.boundsInRoot.left }
        // The scroll amount is in pixels, so 30 dp is multiplied by the density. For example, a
        // density of 2.0 gives 60 px.
        hours.config[SemanticsActions.ScrollBy].action!!(0f, 30 * pricing.resources.displayMetrics.density)
        // The value must be non-null and different, because a missing line during recomposition is
        // not a change.
        app.waitUntil { energy() != null && energy() != oneHour }
    }

    @Test
    fun loyaltyCouponIsCreditedOnceThenRefused() {
        val used = main.getString(R.string.error_type_COUPON_EXCEED_MAX_USAGE)
        // The same event is published twice with the same code. The first time expects the success
        // toast, and the second expects the usage-exceeded error.
        for (expected in listOf(main.getString(R.string.loyalty_coupo_dialog_success), used)) {
            main.systemServiceLocator!!.eventBus.publish(object : AdHocCouponEvent() {})
            // Idling lets the coupon dialog opened by the event show before it is read.
            app.idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<TextView>(R.id.text_input_et)!!.text = "LOYAL100"
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            app.waitUntil { toast() == expected }
        }
    }

    /**
     * This reads the toast's custom text view. It is null when there is no toast or the toast has
     * no such view.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    private companion object {
        // The same address is used to seed the driver, to log in and to name the driver in backend
        // calls.
        const val EMAIL = "driver@example.com"
    }
}
