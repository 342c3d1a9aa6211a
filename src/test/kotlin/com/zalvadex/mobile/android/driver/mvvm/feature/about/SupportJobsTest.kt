/*
 * Drives the about, support, report and web info pages through the app rule, which starts
 * MainActivity, opens each page by intent and lets queued work run with idle and waitUntil. Most
 * tests read their results as intents the app hands to Robolectric's shadow application.
 * nextStartedActivity removes each intent it returns, so a test reads them in the order the app
 * started them. The report test instead checks what the backend received through its issues list.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.about

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.activity.WebInfoPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** About, call support, report issue and the web info page, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class SupportJobsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Idles the app, then pulls started intents one at a time and skips any that are not
     * ACTION_VIEW. generateSequence ends at the first null, so when no view intent is pending,
     * first throws NoSuchElementException and the test fails.
     */
    private fun nextView(): Intent =
        generateSequence { app.idle(); shadowOf(app.app()).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }

    /** Taps the visible button of the page that shows the label, and returns what it asked the device to open. */
    private fun tap(page: AboutPageActivity, label: Int): Intent {
        // findViewsWithText fills this list with every view in the window whose text matches the
        // label, whether it is a button or not.
        val buttons = arrayListOf<View>()
        page.window.decorView.findViewsWithText(buttons, page.getString(label), View.FIND_VIEWS_WITH_TEXT)
        // single keeps the one shown Button among the matches. It throws when none or more than
        // one is shown, so a label that sits on two visible buttons fails the tap.
        buttons.single { it is Button && it.isShown }.performClick()
        // ACTION_CHOOSER is accepted too, because the contact button wraps its mailto intent in a
        // chooser, which the test unwraps below.
        return generateSequence { app.idle(); shadowOf(app.app()).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW || it.action == Intent.ACTION_CHOOSER }
    }

    /** About shows the app's version and the provider, and each of its buttons opens what it names. */
    @Test
    fun aboutShowsTheVersionAndOpensItsLinks() {
        // These settings are placed on the backend before startApp. The assertions below expect
        // exactly these URLs, and the handle @evdrive for this twitter URL.
        app.backend.configure("DRIVER_PORTAL", "twitterAccountURL", "https://x.example/evdrive")
        app.backend.configure("APP_SERVER", "showExternalFAQLink", "true")
        app.backend.configure("APP_SERVER", "externalFAQURL", "https://faq.example/evdrive")
        app.startApp(MainActivity::class.java)
        val about = app.open(Intent(app.app(), AboutPageActivity::class.java)) as AboutPageActivity
        assertTrue(about.binding.versionText.text.contains("1.0"))
        assertTrue(about.viewModel.copyrightText.value!!.contains("EV Drive"))
        assertEquals("@evdrive", about.viewModel.twitterHandle.value)
        about.binding.followXButton.performClick()
        assertEquals("https://x.example/evdrive", nextView().dataString)
        // Only the path is compared, so the check holds whatever host and port the backend runs
        // on.
        assertTrue(tap(about, R.string.about_page_terms).dataString!!.endsWith("/apiServer/public/terms"))
        assertTrue(tap(about, R.string.about_page_privacy).dataString!!.endsWith("/apiServer/public/privacy"))
        assertEquals("https://faq.example/evdrive", tap(about, R.string.about_page_help).dataString)
        val mail = tap(about, R.string.about_page_contact)
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        // The chooser carries the actual mail intent in EXTRA_INTENT; only its mailto scheme is
        // checked, not the address.
        assertEquals("mailto", mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.scheme)
    }

    /** Call support offers the provider's two numbers and dials the one tapped. */
    @Test
    fun callSupportOffersTheConfiguredNumbers() {
        val main = app.startApp(MainActivity::class.java)
        val dialog = CallSupportDialog(main)
        dialog.show()
        assertEquals("+420800100200", dialog.findViewById<Button>(R.id.dialog_call_support_phone1)!!.text.toString())
        assertEquals("+421800100200", dialog.findViewById<Button>(R.id.dialog_call_support_phone2)!!.text.toString())
        // Clicks the second row's container rather than its button; the dial intent then carries
        // the second number.
        dialog.findViewById<android.view.View>(R.id.dialog_call_support_container2)!!.performClick()
        val dial = shadowOf(app.app()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+421800100200", dial.dataString)
    }

    /** A finger's tap on a shown support number dials that number. */
    @Test
    fun tapOnTheShownNumberDialsIt() {
        val dialog = CallSupportDialog(app.startApp(MainActivity::class.java))
        dialog.show()
        // Idles before measuring, so that the location and size read below come from a finished
        // layout.
        app.idle()
        val number = dialog.findViewById<Button>(R.id.dialog_call_support_phone1)!!
        // Receives the button's x and y in window coordinates.
        val at = IntArray(2)
        number.getLocationInWindow(at)
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share one time and hit the button's centre. For a 200 by 96 pixel button
            // at window position (40, 300), the point is (140, 348); the final 0 is the meta
            // state.
            val event = MotionEvent.obtain(time, time, action, at[0] + number.width / 2f, at[1] + number.height / 2f, 0)
            // Dispatching through the root view lets the window's own hit test pick the target,
            // unlike performClick. The tap reaches the number only if it is the view under that
            // point.
            number.rootView.dispatchTouchEvent(event)
            // Each obtained event goes back to the pool once it has been dispatched.
            event.recycle()
        }
        app.idle()
        // This tap dials the first number, where the earlier test checked the second.
        assertEquals("tel:+420800100200", shadowOf(app.app()).nextStartedActivity?.dataString)
    }

    /** The page's support label reads whole; a guest's filled report of the type picked reaches the server with the contact details; an empty description is refused. */
    @Test
    fun reportIssueSendsAFilledFormAndRefusesAnEmptyDescription() {
        app.startApp(MainActivity::class.java)
        val page = app.open(Intent(app.app(), ReportIssuePageActivity::class.java)) as ReportIssuePageActivity
        // Fills the support-number string with an empty number and trims it, so the label is
        // expected to show that text with no number and no trailing space.
        assertEquals(page.getString(R.string.report_issue_support_number, "").trim(), page.binding.textViewSecond.text.toString())
        val vm = page.viewModel
        app.pick(page.binding.spinnerView, page.getString(R.string.issue_type_GENERAL))
        vm.name.value.value = "Jana Novak"
        vm.email.value.value = "jana@example.com"
        vm.phoneNumber.value.value = "+420777123456"
        // The first send happens before any description is set. The backend must still hold no
        // issue, and the description field must carry an error.
        shadowOf(page).clickMenuItem(R.id.report_menu_button)
        app.idle()
        assertTrue(app.backend.issues().isEmpty())
        assertFalse(vm.description.errors.value!!.isEmpty())

        vm.description.value.value = "The connector is broken"
        shadowOf(page).clickMenuItem(R.id.report_menu_button)
        // Polls until the backend holds the second send's issue.
        app.waitUntil { app.backend.issues().isNotEmpty() }
        val issue = app.backend.issues().single()
        assertEquals("GENERAL", issue.get("issueType").asText())
        // The e-mail given in the contact field is expected inside the description text, next to
        // what the driver wrote.
        assertTrue(issue.get("description").asText().contains("jana@example.com"))
        assertTrue(issue.get("description").asText().contains("The connector is broken"))
        // The page is expected to close itself after a successful send.
        app.waitUntil { page.isFinishing }
    }

    /** The web info page loads the URL it is given, or else the HTML text. */
    @Test
    fun webInfoPageShowsAUrlOrAnHtmlText() {
        app.startApp(MainActivity::class.java)
        // web_info_title_res carries a string resource id, which the page is expected to show as
        // its title.
        val byUrl = app.open(Intent(app.app(), WebInfoPageActivity::class.java).putExtra("web_info_url", "https://info.example/terms")
            .putExtra("web_info_title_res", R.string.menu_item_about)) as WebInfoPageActivity
        assertEquals("https://info.example/terms", shadowOf(byUrl.webView).lastLoadedUrl)
        assertEquals(byUrl.getString(R.string.menu_item_about), byUrl.title)
        val byHtml = app.open(Intent(app.app(), WebInfoPageActivity::class.java).putExtra("web_info_html", "<p>Opening hours</p>")) as WebInfoPageActivity
        // With no URL extra, the HTML string is loaded as data, and lastLoadDataWithBaseURL holds
        // exactly what was passed.
        assertEquals("<p>Opening hours</p>", shadowOf(byHtml.webView).lastLoadDataWithBaseURL.data)
    }
}
