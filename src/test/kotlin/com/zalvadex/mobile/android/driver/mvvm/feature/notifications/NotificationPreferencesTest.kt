/*
 * Logs a driver in through the login page's view model, then opens NotificationsPageActivity and
 * finds an event's row by the push label its text contains. The test turns off the event's e-mail
 * switch on its detail page and goes back. It checks the row, then checks a freshly opened page,
 * which reloads the preferences from app.backend.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.libraries.model.api.enums.EventType
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A signed-in driver's notification preferences, read from and saved to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class NotificationPreferencesTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun switchedOffChannelStaysOffAfterThePageReopens() {
        // Enables e-mail sending to drivers on the notification server's configuration, which the
        // e-mail channel in the rows below depends on.
        app.backend.configure("NOTIFICATION_SERVER", "SendEmailToDriver", "true")
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val loginVm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        loginVm.emailField.value.value = "driver@example.com"
        loginVm.passwordField.value.value = "Secret123!"
        loginVm.attemptLogin()
        app.waitUntil { login.isFinishing }

        // The stand-in starts each event with e-mail and app push on; the first row opens its settings.
        val page = app.open(Intent(app.app(), NotificationsPageActivity::class.java)) as NotificationsPageActivity
        val event = EnumUtil.getLocalizedName(page, EventType.CHARGE_INTERRUPTED)
        val email = page.getString(R.string.notifications_email)
        val push = page.getString(R.string.notifications_push)
        // the event's row in the list: its name and its channels
        fun row(activity: Activity) = app.composeNode(activity, push)?.config?.getOrNull(SemanticsProperties.Text).toString()
        // If no node holds the push label, row returns the text "null", so a contains check fails
        // instead of throwing; this wait ends once the list has loaded with the e-mail channel.
        app.waitUntil { row(page).contains(email) }
        app.tap(page, event)
        // its e-mail switch, turned off, then Back: the row follows the stand-in's answer
        app.waitUntil { app.composeNodes(page).any { SemanticsProperties.ToggleableState in it.config } }
        app.composeNodes(page).single { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        page.onBackPressedDispatcher.onBackPressed()
        // The row must still name the event but no longer list e-mail, so the saved change shows
        // before the page closes.
        app.waitUntil { row(page).contains(event) && !row(page).contains(email) }
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)

        // A new activity instance holds no state from the first one, so what it shows comes from
        // the saved preferences.
        val reopened = app.open(Intent(app.app(), NotificationsPageActivity::class.java))
        app.waitUntil { row(reopened).contains(event) }
        assertFalse(row(reopened).contains(email))
    }
}
