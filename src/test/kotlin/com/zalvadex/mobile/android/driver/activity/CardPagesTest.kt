package com.zalvadex.mobile.android.driver.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.libraries.model.api.enums.CardReportProblem
import com.zalvadex.mobile.libraries.model.api.enums.CardStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The driver orders and activates a card, suspends or reports an active one; the cards list then shows it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class CardPagesTest {
    @get:Rule
    val app = AppRule()

    /** Logs the seeded driver in on the login page that opens over the main screen. */
    private fun logIn() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val vm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        vm.emailField.value.value = "driver@example.com"
        vm.passwordField.value.value = "Secret123!"
        vm.attemptLogin()
        app.waitUntil { login.isFinishing }
    }

    /** The cards page as the profile menu opens it: the logged-in customer's cards (-1). */
    private fun openCards(): CardsPageActivity {
        val cards = app.open(Intent(app.app(), CardsPageActivity::class.java)
            .putExtra("com.zalvadex.mobile.android.driver.customerDetailId", -1L)) as CardsPageActivity
        app.waitUntil { cards.cardAdapter!!.cards.isNotEmpty() }
        return cards
    }

    /** Opens the page of the first active card from the cards list, as a tap on its row does. */
    private fun openActiveCard(): CardPageActivity {
        val cards = openCards()
        val row = cards.cardAdapter!!.cards.indexOfFirst { it.cardStatus == CardStatus.ACTIVE }
        cards.listView!!.getChildAt(row).performClick()
        return app.follow(cards, CardPageActivity::class.java)
    }

    @Test
    fun suspendedCardIsListedSuspended() {
        logIn()
        val page = openActiveCard()
        val card = page.card!!
        assertEquals(View.VISIBLE, page.suspendButton.visibility)
        page.suspendButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil { page.isFinishing }

        val list = openCards()
        app.waitUntil { list.cardAdapter!!.cards.any { it.id == card.id && it.cardStatus == CardStatus.SUSPENDED } }
    }

    @Test
    fun reportedCardIsListedWithItsProblem() {
        logIn()
        val page = openActiveCard()
        val card = page.card!!
        page.reportButton.performClick()
        val report = app.follow(page, CardReportActivity::class.java)
        report.problemSpinner.setSelection(CardReportProblem.STOLEN.ordinal)
        shadowOf(report).clickMenuItem(R.id.save_menu_button)
        app.waitUntil { report.isFinishing }

        val list = openCards()
        app.waitUntil { list.cardAdapter!!.cards.any { it.id == card.id && it.cardStatus == CardStatus.STOLEN } }
    }

    @Test
    fun orderedCardIsListedAndActivatedWithItsNumber() {
        logIn()
        val cards = openCards()
        cards.addMenuButton!!.performClick()
        val page = app.follow(cards, CardPageActivity::class.java)
        // the order form: the plan and card holder preset, a form factor and the terms
        // the contracts come from the server: the plan spinner holds one once they are in
        app.waitUntil { page.contractSpinner.selectedItem != null }
        page.formFactorSpinner.setSelection(1)
        page.agreeSwitch.isChecked = true
        app.waitUntil { page.orderButton.isEnabled }
        page.orderButton.performClick()
        app.waitUntil { page.isFinishing }

        val list = openCards()
        app.waitUntil { list.cardAdapter!!.cards.any { it.cardStatus == CardStatus.ORDERED } }

        // the card arrives: its page activates it with the number printed on it
        val row = list.cardAdapter!!.cards.indexOfFirst { it.cardStatus == CardStatus.ORDERED }
        val ordered = list.cardAdapter!!.cards[row]
        list.listView!!.getChildAt(row).performClick()
        val cardPage = app.follow(list, CardPageActivity::class.java)
        cardPage.activateButton.performClick()
        val number = ShadowDialog.getLatestDialog()
        number.findViewById<EditText>(R.id.dialog_input).setText(ordered.visibleNumber)
        number.findViewById<View>(R.id.dialog_positive).performClick()
        app.waitUntil { cardPage.isFinishing }
        val activated = openCards()
        app.waitUntil { activated.cardAdapter!!.cards.any { it.id == ordered.id && it.cardStatus == CardStatus.ACTIVE } }
    }
}
