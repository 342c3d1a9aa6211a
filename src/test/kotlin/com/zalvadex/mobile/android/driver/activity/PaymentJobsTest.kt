package com.zalvadex.mobile.android.driver.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.ApiClient
import app.network.TerminalApi
import app.zalvadex.ui.PaymentMethodsCallbacks
import cardform.CardFormFragment
import core.crash.FilteringExceptionHandler
import com.braintreepayments.api.DropInActivity as BraintreeDropInActivity
import com.braintreepayments.api.DropInResult
import com.adyen.checkout.dropin.DropInActivity
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenMethodDropInService
import com.zalvadex.mobile.android.testing.AppRule
import eu.nets.pia.ui.main.PiaActivity
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/** The payment methods of a signed-in driver, through the app as it starts, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class PaymentJobsTest {
    @get:Rule
    val app = AppRule()

    /** The payment methods page that opened the gateway's page. */
    private lateinit var list: PaymentMethodsPageActivity

    /** The seeded driver starts the app, signs in and opens the payment methods. */
    private fun paymentMethods(): PaymentMethodsPageActivity {
        val main = app.startApp(MainActivity::class.java)
        val auth = main.systemServiceLocator!!.authenticationService
        auth.login(EMAIL, PASSWORD, true, null)
        app.waitUntil { auth.userAccount.isLoggedIn }
        while (shadowOf(app.app()).nextStartedActivity != null) app.idle()
        return methodsPage()
    }

    /** The payment methods page, opened as the profile menu opens it (through the splash while the session loads), once it lists the server's cards. */
    private fun methodsPage(): PaymentMethodsPageActivity {
        val list = app.follow(app.open(Intent(app.app(), PaymentMethodsPageActivity::class.java)), PaymentMethodsPageActivity::class.java)
        app.waitUntil { list.cardAdapter.cards.isNotEmpty() }
        return list
    }

    private fun confirm() {
        app.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
    }

    private fun openCard(list: PaymentMethodsPageActivity, number: String): PaymentMethodPageActivity {
        PaymentMethodsCallbacks(list).onItemClick(list.cardAdapter.cards.indexOfFirst { it.cardNumber!!.endsWith(number) })
        return app.next() as PaymentMethodPageActivity
    }

    /** The list shows the driver's cards; a card is made the default, and the other one removed. */
    @Test
    fun listShowsTheCardsSetsTheDefaultAndRemovesOne() {
        app.backend.seedCustomer(EMAIL, PASSWORD)
        app.backend.seedBillingCard(EMAIL, "5555555555554444")
        val list = paymentMethods()
        assertEquals(2, list.cardAdapter.cards.size)

        val page = openCard(list, "4444")
        assertTrue(page.defaultPaymentButton.isShown)
        page.defaultPaymentButton.performClick()
        confirm()
        app.waitUntil { page.isFinishing }
        assertEquals(page.getString(R.string.activity_payment_method_set_default_success), toast())
        assertTrue(methodsPage().cardAdapter.cards.single { it.cardNumber!!.endsWith("4444") }.isDefault == true)

        val old = openCard(methodsPage(), "1111")
        old.deletePaymentButton.performClick()
        confirm()
        app.waitUntil { old.isFinishing }
        assertTrue(methodsPage().cardAdapter.cards.single().cardNumber!!.endsWith("4444"))
    }

    /** The card form refuses an invalid number, and a valid card saved through it appears in the list. */
    @Test
    fun cardAddedThroughTheFormAppearsInTheList() {
        app.backend.seedCustomer(EMAIL, PASSWORD)
        val list = paymentMethods()
        list.onOptionsItemSelected(list.addMenuItem)
        val form = app.next() as PaymentMethodPageActivity
        form.nameOnCardText!!.setText("Test Driver")
        val widget = form.creditCardWidget!!
        widget.setCardNumber("4111111111111112")
        widget.setExpiryDate(12, 2099)
        widget.setCvcCode("123")
        form.onOptionsItemSelected(form.saveMenuItem!!)
        app.idle()
        assertEquals(form.getString(R.string.incomplete_card_number), toast())
        assertFalse(form.isFinishing)

        widget.setCardNumber("5555555555554444")
        form.onOptionsItemSelected(form.saveMenuItem!!)
        app.waitUntil { form.isFinishing }
        assertTrue(methodsPage().cardAdapter.cards.any { it.cardNumber!!.endsWith("4444") })
    }

    /** The card page of the default gateway opens with Stripe's card widget, and nothing fails on any thread (the device would end the app). */
    @Test
    fun cardPageRaisesNothingOnAnyThread() {
        app.backend.seedCustomer(EMAIL, PASSWORD)
        val list = paymentMethods()
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // what the app's own handler passes on reaches the device, which ends the app
        Thread.setDefaultUncaughtExceptionHandler(FilteringExceptionHandler(app.app() as ZalvadexApplication) { _, e -> crashes += e })
        try {
            list.onOptionsItemSelected(list.addMenuItem)
            assertTrue(nextScreen() is PaymentMethodPageActivity)
            repeat(20) { app.idle() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(listOf<Throwable>(), crashes)
    }

    /** Under Stripe: the page gets the server's setup intent, Stripe confirms the card with it, and the card is saved. */
    @Test
    fun stripeCardIsSaved() {
        val form = addThrough("STRIPE") as PaymentMethodPageActivity
        form.nameOnCardText!!.setText("Test Driver")
        form.creditCardWidget!!.apply { setCardNumber("5555555555554444"); setExpiryDate(12, 2099); setCvcCode("123") }
        repeat(10) { app.idle() }
        form.onOptionsItemSelected(form.saveMenuItem!!)
        // Stripe's relay screen hands the confirmed setup back to the page
        val relay = nextScreen()
        app.deliverResult(form, shadowOf(form).nextStartedActivityForResult.intent, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
        app.waitUntil { form.isFinishing }
        assertTrue(methodsPage().cardAdapter.cards.any { it.cardNumber!!.endsWith("4444") && it.token!!.startsWith("pm_") })
    }

    /** A card's new expiry entered on its page replaces the old one; the list keeps one card. */
    @Test
    fun editedCardKeepsOneEntryWithTheNewExpiry() {
        app.backend.seedCustomer(EMAIL, PASSWORD)
        val page = openCard(paymentMethods(), "1111")
        // typed as the driver types it: the field puts the slash in
        "1131".forEach { page.expirationDate.append(it.toString()) }
        page.cvv.setText("123")
        page.onOptionsItemSelected(page.saveMenuItem!!)
        app.waitUntil { page.isFinishing }
        val card = methodsPage().cardAdapter.cards.single()
        assertEquals(listOf(11, 2031), listOf(card.expiryMonth, card.expiryYear))
    }

    /** The payment methods of a driver whose server runs the given gateway, and the page that the list's add button opens. */
    private fun addThrough(gateway: String): Activity {
        configure(gateway)
        app.backend.seedCustomer(EMAIL, PASSWORD)
        list = paymentMethods()
        list.onOptionsItemSelected(list.addMenuItem)
        return nextScreen()
    }

    /** The server runs the given gateway, with the key that the app hands the gateway's SDK. */
    private fun configure(gateway: String) {
        app.backend.configure("INTERNAL_BILLING_SERVER", "internalBillingPaymentGateway", gateway)
        app.backend.configure("INTERNAL_BILLING_SERVER", "clearingHousePaypageId", "test_client_key")
    }

    /** The text of the last toast the app showed. */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    /** The next screen the app opens, once it asked for one. */
    private fun nextScreen(): Activity {
        var next: Activity? = null
        app.waitUntil { next = app.next(); next != null }
        return next!!
    }

    /** The Adyen drop-in shows the server's payment methods, and the card it submits is saved with its last digits and expiry. */
    @Test
    fun adyenDropInSavesTheSubmittedCard() {
        val page = adyenDropIn("5555555555554444", "12", "2099")
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(page.isFinishing)
        assertTrue(methodsPage().cardAdapter.cards.any { it.cardNumber!!.endsWith("4444") && it.expiryMonth == 12 && it.expiryYear == 2099 })
    }

    /** Adyen refuses a card whose number fails the Luhn sum: the app shows the refusal, and no card is saved. */
    @Test
    fun adyenRefusalIsShownAndNothingIsSaved() {
        adyenDropIn("5555555555554445", "01", "2020")
        assertEquals(list.getString(R.string.error_type_INVALID_CREDIT_CARD_NUMBER), toast())
        assertEquals(1, methodsPage().cardAdapter.cards.size)
    }

    /** Enters a card in the Adyen drop-in that the list's add button opens, submits it, and hands the drop-in's result to its page. */
    private fun adyenDropIn(number: String, month: String, year: String): AdyenPaymentPageActivity {
        val page = addThrough("ADYEN") as AdyenPaymentPageActivity
        val dropIn = nextScreen() as DropInActivity
        val fields = (dropIn.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
        listOf("Test Driver", number, month, year, "737").forEachIndexed { i, text -> (fields.getChildAt(i) as EditText).setText(text) }
        (fields.getChildAt(fields.childCount - 1) as Button).performClick()
        // the drop-in's service (the app may have started the location service before it)
        val service = generateSequence { shadowOf(app.app()).nextStartedService }.first { it.component?.className == AdyenMethodDropInService::class.java.name }
        Robolectric.buildService(AdyenMethodDropInService::class.java, service).create().startCommand(0, 1)
        app.waitUntil { dropIn.isFinishing }
        app.deliverResult(page, shadowOf(page).nextStartedActivityForResult.intent, shadowOf(dropIn).resultCode, shadowOf(dropIn).resultIntent)
        return page
    }

    /** Braintree's drop-in opens with the server's client token; the card entered in it comes back to the list and is saved. */
    @Test
    fun braintreeDropInCardIsSaved() {
        val request = braintreeDropIn()
        val dropIn = app.open(request.intent)
        // the driver taps each field, which takes the window's focus (Robolectric's activity keeps it apart), and types in it
        fun type(field: Int, text: String) = (shownViews(dropIn).single { it.id == field } as EditText).run { shadowOf(dropIn).setCurrentFocus(this); setText(text) }
        tap(dropIn, "Credit or Debit Card")
        type(R.id.bt_card_form_card_number, "5555555555554444")
        tap(dropIn, "Next")
        type(R.id.bt_card_form_expiration, "1230")
        type(R.id.bt_card_form_cvv, "123")
        type(R.id.bt_card_form_cardholder_name, "Test Driver")
        tap(dropIn, "Add card")
        app.waitUntil { dropIn.isFinishing }
        app.deliverResult(list, request.intent, shadowOf(dropIn).resultCode, shadowOf(dropIn).resultIntent)
        assertTrue(methodsPage().cardAdapter.cards.any { it.cardNumber!!.endsWith("4444") && it.expiryYear == 2030 })
    }

    /** Taps the shown control of the screen that reads text, once it shows. */
    private fun tap(activity: Activity, text: String) {
        var target: View? = null
        app.waitUntil {
            target = shownViews(activity).firstOrNull { it is TextView && it.text.toString() == text }
            target != null
        }
        while (!target!!.isClickable) target = target!!.parent as View
        target!!.performClick()
        app.idle()
    }

    /** The views of the screen that show. */
    private fun shownViews(activity: Activity): List<View> {
        val views = mutableListOf(activity.window.decorView)
        for (i in 0 until Int.MAX_VALUE) {
            val view = views.getOrNull(i) ?: break
            if (view is ViewGroup) (0 until view.childCount).forEach { views += view.getChildAt(it) }
        }
        return views.filter { it.isShown }
    }

    /** A Braintree drop-in that fails shows its error, one that is cancelled shows nothing, and neither saves a card. */
    @Test
    fun braintreeDropInErrorIsShownAndCancelSavesNothing() {
        val dropIn = braintreeDropIn()
        app.deliverResult(list, dropIn.intent, Activity.RESULT_FIRST_USER,
            Intent().putExtra(DropInResult.EXTRA_ERROR, Exception("Card declined")))
        assertEquals("Card declined", toast())
        list.onOptionsItemSelected(list.addMenuItem)
        var again: ShadowActivity.IntentForResult? = null
        app.waitUntil { again = shadowOf(list).nextStartedActivityForResult; again != null }
        ShadowToast.reset()
        app.deliverResult(list, again!!.intent, Activity.RESULT_CANCELED, null)
        assertEquals(null, toast())
        assertEquals(1, methodsPage().cardAdapter.cards.size)
    }

    /** The Braintree drop-in that the list's add button opens for the server's client token (request 4387). */
    private fun braintreeDropIn(): ShadowActivity.IntentForResult {
        configure("BRAIN_TREE")
        app.backend.seedCustomer(EMAIL, PASSWORD)
        list = paymentMethods()
        list.onOptionsItemSelected(list.addMenuItem)
        var dropIn: ShadowActivity.IntentForResult? = null
        // the screens opened before it were started without asking for a result
        app.waitUntil { dropIn = shadowOf(list).nextStartedActivityForResult; dropIn?.requestCode == 4387 }
        assertEquals(BraintreeDropInActivity::class.java.name, dropIn!!.intent.component!!.className)
        return dropIn!!
    }

    /** The in-tree Nets card process runs for the server's transaction, and the card it took is saved with its last digits and expiry. */
    @Test
    fun netsCardProcessTokenIsSaved() {
        netsCardProcess("12/30")
        assertTrue(methodsPage().cardAdapter.cards.any { it.cardNumber!!.endsWith("1111") && it.expiryMonth == 12 && it.expiryYear == 2030 })
    }

    /** The Nets terminal refuses an expired card: the app shows the gateway's failure, and no card is saved. */
    @Test
    fun netsRefusalIsShownAndNothingIsSaved() {
        netsCardProcess("01/20")
        assertEquals(list.getString(R.string.error_type_BILLING_GATEWAY_SYSTEM_ERROR), toast())
        assertEquals(1, methodsPage().cardAdapter.cards.size)
    }

    /** Enters a card that expires as given in the Nets card process that the list's add button opens, and hands its result to the list. */
    private fun netsCardProcess(expiry: String) {
        // the terminal's host is the provider's: the stand-in terminal takes its place
        ApiClient.instance = ApiClient().also {
            ApiClient::class.java.getField("api").apply { isAccessible = true }.set(it, Retrofit.Builder()
                .baseUrl("http://" + app.backend.hostPort() + "/apiServer/nets/").addConverterFactory(ScalarsConverterFactory.create())
                .client(OkHttpClient.Builder().followRedirects(false).build()).build().create(TerminalApi::class.java))
        }
        try {
            val pia = addThrough("NETS_NETAXEPT") as PiaActivity
            val form = pia.supportFragmentManager.findFragmentByTag("TAG_CARD_FORM_FRAGMENT") as CardFormFragment
            form.numberInput.setText("4111111111111111")
            form.expiryInput.setText(expiry)
            form.cvcInput.setText("123")
            form.submitButton.performClick()
            app.waitUntil { pia.isFinishing }
            app.deliverResult(list, shadowOf(list).nextStartedActivityForResult.intent, shadowOf(pia).resultCode, shadowOf(pia).resultIntent)
        } finally {
            ApiClient.instance = null
        }
    }

    /** The Moneris page loads its checkout asset with the server's ticket, and the approved receipt's card is saved. */
    @Test
    fun monerisReceiptCardIsSaved() {
        val page = addThrough("MONERIS") as MonerisPaymentMethodPageActivity
        val web = page.monerisPaymentGatewayView.monerisPaymentGatewayWebview
        app.waitUntil { shadowOf(web).lastLoadedUrl == MONERIS_PAGE }
        console(web, "response={\"ticket\":\"receipt-1\",\"response_code\":\"001\"}")
        app.waitUntil { page.isFinishing }
        assertTrue(methodsPage().cardAdapter.cards.any { it.token == "receipt-1" })
    }

    /** A declined Moneris receipt and the page's error events are shown and save nothing, and the page stays for another try; cancelling closes it. */
    @Test
    fun monerisDeclineIsShownAndCancelCloses() {
        val page = addThrough("MONERIS") as MonerisPaymentMethodPageActivity
        val web = page.monerisPaymentGatewayView.monerisPaymentGatewayWebview
        app.waitUntil { shadowOf(web).lastLoadedUrl == MONERIS_PAGE }
        console(web, "response={\"ticket\":\"receipt-2\",\"response_code\":\"051\"}")
        assertEquals("051", toast())
        assertFalse(page.isFinishing)
        console(web, "error={\"response_code\":\"902\"}")
        assertEquals("902", toast())
        // an error without a code is shown as the gateway's ask to try again
        console(web, "error=timeout")
        assertEquals(page.getString(R.string.error_type_BILLING_GATEWAY_RESUBMIT_TRANSACTION), toast())
        assertFalse(page.isFinishing)
        console(web, "cancel=true")
        assertTrue(page.isFinishing)
        assertEquals(1, methodsPage().cardAdapter.cards.size)
    }

    /** The clearing-house page comes from the server; the card entered in it is found by its token and saved. */
    @Test
    fun clearingHouseCardIsSaved() {
        val page = addThrough("ELAVON") as ExternalPaymentMethodPageActivity
        val uid = enterClearingHouseCard(page)
        console(page.findViewById(R.id.clearing_house_loader_web_view), "tokenUid=$uid")
        app.waitUntil { page.isFinishing }
        assertTrue(methodsPage().cardAdapter.cards.any { it.cardNumber!!.endsWith("4444") })
    }

    /** A clearing-house token reported before its card is entered: the server does not know it yet, and the app asks again until it does. */
    @Test
    fun clearingHouseAsksAgainUntilTheCardIsEntered() {
        val page = addThrough("ELAVON") as ExternalPaymentMethodPageActivity
        val web = page.findViewById<WebView>(R.id.clearing_house_loader_web_view)
        app.waitUntil { shadowOf(web).lastLoadedUrl?.contains("/apiServer/clearingHouseIFrame?") == true }
        console(web, "tokenUid=" + Uri.parse(shadowOf(web).lastLoadedUrl).getQueryParameter("uid"))
        // the app asks every second; the server answers that the token is not found
        repeat(40) { app.idle() }
        assertFalse(page.isFinishing)
        enterClearingHouseCard(page)
        app.waitUntil { page.isFinishing }
        assertTrue(methodsPage().cardAdapter.cards.any { it.cardNumber!!.endsWith("4444") })
    }

    /** Enters a card in the server's clearing-house page, once the page loaded it, and returns the page's token uid. */
    private fun enterClearingHouseCard(page: ExternalPaymentMethodPageActivity): String {
        val web = page.findViewById<WebView>(R.id.clearing_house_loader_web_view)
        app.waitUntil { shadowOf(web).lastLoadedUrl?.contains("/apiServer/clearingHouseIFrame?") == true }
        val uid = Uri.parse(shadowOf(web).lastLoadedUrl).getQueryParameter("uid")!!
        val form = FormBody.Builder().add("uid", uid).add("cardNumber", "5555555555554444").add("expiryMonth", "12")
            .add("expiryYear", "2099").add("nameOnCard", "Test Driver").build()
        OkHttpClient().newCall(Request.Builder().url("http://" + app.backend.hostPort() + "/apiServer/clearingHouseIFrame/card").post(form).build()).execute().close()
        return uid
    }

    /** With GMO's direct tokenisation, the card of the form goes to GMO's token service, and the card is saved with its token. */
    @Test
    fun gmoTokenisedCardIsSaved() {
        // the shop's key that GMO checks with the shop id
        app.backend.configure("INTERNAL_BILLING_SERVER", "clearingHouseProgramKey", "hash-1")
        saveThroughGmo()
        assertTrue(methodsPage().cardAdapter.cards.any { it.cardNumber!!.endsWith("4444") && it.token!!.startsWith("gmo_") })
    }

    /** GMO refuses a shop whose key the server does not configure: the form shows GMO's reason, and no card is saved. */
    @Test
    fun gmoRefusalIsShownAndNothingIsSaved() {
        val form = saveThroughGmo()
        assertEquals(form.getString(R.string.error_type_BILLING_GATEWAY_INVALID_PAY_PAGE_REGISTRATION_ID), toast())
        assertEquals(1, methodsPage().cardAdapter.cards.size)
    }

    /** A valid card entered in the form of a driver whose server tokenises with GMO, saved (the form closes either way). */
    private fun saveThroughGmo(): PaymentMethodPageActivity {
        val form = addThrough("GMO") as PaymentMethodPageActivity
        form.nameOnCardText!!.setText("Test Driver")
        form.creditCardWidget!!.apply { setCardNumber("5555555555554444"); setExpiryDate(12, 2099); setCvcCode("123") }
        form.onOptionsItemSelected(form.saveMenuItem!!)
        app.waitUntil { form.isFinishing }
        return form
    }

    /** What the page's script logs reaches the app as the WebView's console message. */
    private fun console(web: WebView, message: String) {
        shadowOf(web).webChromeClient.onConsoleMessage(ConsoleMessage(message, "", 0, ConsoleMessage.MessageLevel.LOG))
        app.idle()
    }

    companion object {
        const val EMAIL = "driver@example.com"
        const val PASSWORD = "Secret123!"
        const val MONERIS_PAGE = "file:android_asset/moneris_pg_checkout.html"
    }
}
