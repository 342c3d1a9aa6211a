package com.zalvadex.mobile.android.driver.activity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.PaymentConfiguration
import com.stripe.android.view.CardInputWidget
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog
import com.zalvadex.mobile.android.driver.widget.otp.GooglePayActivity
import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.libraries.model.api.socket.StatusTextRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A driver who is not logged in charges once, through the person, address and card dialogs (a field
 * left empty is caught) or Google Pay, follows the charge on the connector page and stops it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class GuestChargeTest {
    @get:Rule
    val app = AppRule()

    private fun errorOf(dialog: Dialog, id: Int): CharSequence? =
        generateSequence(dialog.findViewById<TextView>(id)!!.parent) { it.parent }.filterIsInstance<TextInputLayout>().first().error

    /** Opens the connector page logged out and swipes to charge: the guest dialogs begin with the person. */
    private fun swipeAsGuest(): StationSocketPageActivity {
        val main = app.startApp(MainActivity::class.java)
        NavigatorUtils.openConnectorPage(main, 1001L, 10011L)
        val page = app.follow(main, StationSocketPageActivity::class.java)
        app.waitUntil { page.socketChargingState?.allowStartCharge() == true }
        app.swipe(page.socketSwipeView)
        app.waitUntil { page.oneTimeDialogs?.personDialog?.isShowing == true }
        return page
    }

    /** Fills the person dialog and the billing address that the server asks for; the card dialog follows. */
    private fun fillPersonAndAddress(page: StationSocketPageActivity): OTPCardDialog {
        enterPersonAndAddress(page)
        app.waitUntil { page.oneTimeDialogs.cardDialog?.isShowing == true }
        return page.oneTimeDialogs.cardDialog!!
    }

    /** Fills the person dialog and the billing address that the server asks for, and goes on to the payment step. */
    private fun enterPersonAndAddress(page: StationSocketPageActivity) {
        val person = page.oneTimeDialogs.personDialog!!
        person.findViewById<TextView>(R.id.dialog_otp_person_first_name)!!.text = "Gina"
        person.findViewById<TextView>(R.id.dialog_otp_person_last_name)!!.text = "Guest"
        person.findViewById<TextView>(R.id.dialog_otp_person_email)!!.text = "guest@example.com"
        person.findViewById<CheckBox>(R.id.dialog_otp_tc_agree)!!.isChecked = true
        person.btnNext.performClick()
        app.waitUntil { page.supportFragmentManager.findFragmentByTag(OtpAddressDialog::class.java.name)?.isResumed == true }
        val address = page.supportFragmentManager.findFragmentByTag(OtpAddressDialog::class.java.name) as OtpAddressDialog
        address.billingAddressText.setText("Main Street")
        address.billingHouseNumber.setText("10")
        address.billingCityText.setText("Praha")
        address.billingZipCodeText.setText("11000")
        address.btnNext.performClick()
    }

    private fun guestSession(page: StationSocketPageActivity) =
        page.systemServiceLocator!!.anonymousSessionService as AndroidAnonymousSessionService

    @Test
    fun guestChargesThroughTheDialogsFollowsTheChargeAndStopsIt() {
        val page = swipeAsGuest()
        val person = page.oneTimeDialogs.personDialog!!
        person.findViewById<CheckBox>(R.id.dialog_otp_tc_agree)!!.isChecked = true
        person.btnNext.performClick()
        app.idle()
        assertNotNull(errorOf(person, R.id.dialog_otp_person_first_name))
        assertTrue(person.isShowing)

        val card = fillPersonAndAddress(page)
        card.findViewById<TextView>(R.id.dialog_one_pay_name)!!.text = "Gina Guest"
        val widget = card.findViewById<CardInputWidget>(R.id.dialog_one_pay_card)!!
        widget.setCardNumber("5555555555554444")
        widget.setExpiryDate(12, 2099)
        widget.setCvcCode("123")
        card.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the server approves the start and the charger begins: the page shows the guest's charge and its estimate
        app.waitUntil { page.charging }
        assertTrue(guestSession(page).hasSocketId(10011L))
        assertEquals(page.getString(StatusTextRes.CHARGING.stringRes), page.socketStatusText.text.toString())
        app.waitUntil { page.estimatedCostText.text.isNotEmpty() }

        // the guest stops it: the charge ends, its summary shows and the guest's session is over
        app.swipe(page.socketSwipeView)
        app.waitUntil { ShadowDialog.getLatestDialog() is ChargeEndDialog && !guestSession(page).hasSession() }
        assertTrue(!page.charging)
    }

    /**
     * Under Adyen the drop-in's service starts the guest's charge and the drop-in finishes; the card that the
     * page then hands back once more is refused, and the charge the drop-in started is the one that runs and stops.
     */
    @Test
    fun adyenGuestChargeStartsOnce() {
        app.backend.configure("INTERNAL_BILLING_SERVER", "internalBillingPaymentGateway", "ADYEN")
        app.backend.configure("INTERNAL_BILLING_SERVER", "clearingHousePaypageId", "test_client_key")
        val page = swipeAsGuest()
        enterPersonAndAddress(page)
        var request: ShadowActivity.IntentForResult? = null
        app.waitUntil { request = shadowOf(page).nextStartedActivityForResult; request != null }
        val adyen = app.open(request!!.intent) as AdyenPaymentPageActivity
        var dropIn: Activity? = null
        app.waitUntil { dropIn = app.next(); dropIn != null }
        val fields = dropIn!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        listOf("Gina Guest", "5555555555554444", "12", "2099", "737").forEachIndexed { i, text -> (fields.getChildAt(i) as EditText).setText(text) }
        (fields.getChildAt(fields.childCount - 1) as Button).performClick()
        val service = generateSequence { shadowOf(app.app()).nextStartedService }.first { it.component?.className == AdyenOtpDropInService::class.java.name }
        Robolectric.buildService(AdyenOtpDropInService::class.java, service).create().startCommand(0, 1)
        app.waitUntil { dropIn!!.isFinishing }
        val started = guestSession(page).session.uuid
        app.deliverResult(adyen, shadowOf(adyen).nextStartedActivityForResult.intent, shadowOf(dropIn).resultCode, shadowOf(dropIn).resultIntent)
        app.deliverResult(page, request!!.intent, shadowOf(adyen).resultCode, shadowOf(adyen).resultIntent)
        app.waitUntil { page.charging && page.socketChargingState.allowStopCharge() }
        app.swipe(page.socketSwipeView)
        app.waitUntil { ShadowDialog.getLatestDialog() is ChargeEndDialog && !guestSession(page).hasSession() }
        assertEquals(listOf(started), app.backend.chargeTransactions().map { it["_uuid"].asText() })
    }

    @Test
    fun googlePayErrorReturnsToTheCardDialogAndItsPaymentMethodStartsTheCharge() {
        val page = swipeAsGuest()
        val card = fillPersonAndAddress(page)
        card.findViewById<View>(R.id.google_pay_button)!!.performClick()
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(GooglePayActivity::class.java.name, request.intent.component!!.className)
        assertEquals(2222, request.requestCode)

        // Google Pay is not ready on this device: Stripe's launcher says so and the page hears GOOGLE_PAY_ERROR. The
        // launcher needs the publishable key that Stripe keeps on the device once the app's Stripe card form has set it.
        PaymentConfiguration.init(app.app(), "pk_test_guest")
        val googlePay = app.open(request.intent)
        app.waitUntil { googlePay.isFinishing }
        assertEquals(GooglePayActivity.GOOGLE_PAY_ERROR, shadowOf(googlePay).resultCode)
        app.deliverResult(page, request.intent, shadowOf(googlePay).resultCode, shadowOf(googlePay).resultIntent)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text)
        assertEquals(page.getString(R.string.error_type_UNEXPECTED_ERROR), toast.text.toString())
        val again = page.oneTimeDialogs.cardDialog!!
        assertTrue(again !== card && again.isShowing)

        // where Google Pay is ready it hands back a payment method, which goes with the guest's start
        again.findViewById<View>(R.id.google_pay_button)!!.performClick()
        val retry = shadowOf(page).nextStartedActivityForResult
        app.deliverResult(page, retry.intent, Activity.RESULT_OK, Intent().putExtra(GooglePayActivity.TOKEN_EXTRA, "pm_google_pay"))
        app.waitUntil { page.charging && guestSession(page).hasSocketId(10011L) }
    }
}
