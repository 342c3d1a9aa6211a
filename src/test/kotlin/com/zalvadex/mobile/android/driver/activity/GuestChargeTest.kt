package com.zalvadex.mobile.android.driver.activity

import android.app.Dialog
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.view.CardInputWidget
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 40: a driver who is not logged in charges once, through the person, address and card dialogs; a field left empty is caught. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class GuestChargeTest {
    @get:Rule
    val app = AppRule()

    private fun errorOf(dialog: Dialog, id: Int): CharSequence? =
        generateSequence(dialog.findViewById<TextView>(id)!!.parent) { it.parent }.filterIsInstance<TextInputLayout>().first().error

    @Test
    fun guestChargeStartsAfterThePersonAndCardDialogs() {
        val main = app.startApp(MainActivity::class.java)
        NavigatorUtils.openConnectorPage(main, 1001L, 10011L)
        val page = app.follow(main, StationSocketPageActivity::class.java)
        app.waitUntil { page.socketChargingState?.allowStartCharge() == true }
        page.onChargeSwiped()
        app.waitUntil { page.oneTimeDialogs?.personDialog?.isShowing == true }

        val person = page.oneTimeDialogs.personDialog!!
        person.findViewById<TextView>(R.id.dialog_otp_person_last_name)!!.text = "Guest"
        person.findViewById<TextView>(R.id.dialog_otp_person_email)!!.text = "guest@example.com"
        person.findViewById<CheckBox>(R.id.dialog_otp_tc_agree)!!.isChecked = true
        person.btnNext.performClick()
        app.idle()
        assertNotNull(errorOf(person, R.id.dialog_otp_person_first_name))
        assertTrue(person.isShowing)

        person.findViewById<TextView>(R.id.dialog_otp_person_first_name)!!.text = "Gina"
        person.btnNext.performClick()
        // the billing address follows (the server asks for it), then the card
        app.waitUntil { page.supportFragmentManager.findFragmentByTag(OtpAddressDialog::class.java.name)?.isResumed == true }
        val address = page.supportFragmentManager.findFragmentByTag(OtpAddressDialog::class.java.name) as OtpAddressDialog
        address.billingAddressText.setText("Main Street")
        address.billingHouseNumber.setText("10")
        address.billingCityText.setText("Praha")
        address.billingZipCodeText.setText("11000")
        address.btnNext.performClick()
        app.waitUntil { page.oneTimeDialogs.cardDialog?.isShowing == true }

        val card = page.oneTimeDialogs.cardDialog!!
        card.findViewById<TextView>(R.id.dialog_one_pay_name)!!.text = "Gina Guest"
        val widget = card.findViewById<CardInputWidget>(R.id.dialog_one_pay_card)!!
        widget.setCardNumber("5555555555554444")
        widget.setExpiryDate(12, 2099)
        widget.setCvcCode("123")
        card.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the server approves the start: the guest's session (its uuid) is kept for this connector
        val guest = page.systemServiceLocator!!.anonymousSessionService as AndroidAnonymousSessionService
        app.waitUntil { guest.hasSocketId(10011L) }
    }
}
