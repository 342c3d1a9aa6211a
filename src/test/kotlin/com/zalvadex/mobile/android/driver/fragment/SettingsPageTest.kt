package com.zalvadex.mobile.android.driver.fragment

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.activity.ComponentsTestActivity
import com.zalvadex.mobile.android.driver.activity.SettingsPageActivity
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings screen shows the server the app talks to, checks a server before switching to it, and opens the components test page. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class SettingsPageTest {
    @get:Rule
    val app = AppRule()

    private fun openSettings(): SettingsPageFragment {
        app.startApp(MainActivity::class.java)
        val page = app.open(Intent(app.app(), SettingsPageActivity::class.java)) as SettingsPageActivity
        return page.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsPageFragment
    }

    /** The text of the last toast: the app's toasts carry their own view. */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    @Test
    fun customServerIsCheckedBeforeTheSwitch() {
        val settings = openSettings()
        assertTrue(settings.appUrlPref.summary.toString().contains(app.backend.hostPort()))

        // The custom address field is editable only while its toggle is on.
        assertFalse(settings.customUrlEditPref.isEnabled)
        settings.customUrlToggGlePref.performClick()
        assertTrue(settings.customUrlEditPref.isEnabled)

        // A server that does not answer is refused: the app keeps its server and says why.
        settings.customUrlEditPref.text = "127.0.0.1:9"
        settings.applyUrlPref.performClick()
        app.waitUntil { toast() != null }
        assertEquals(settings.getString(R.string.api_server_url_error_unreachable, "http://127.0.0.1:9"), toast())
        assertTrue(settings.appUrlPref.summary.toString().contains(app.backend.hostPort()))

        // An address without a host is refused before any request.
        settings.customUrlEditPref.text = "::"
        settings.applyUrlPref.performClick()
        assertEquals(settings.getString(R.string.api_server_url_error_invalid, "http://::"), toast())
    }

    @Test
    fun componentsTestRowOpensTheComponentsPage() {
        val settings = openSettings()
        settings.componentsTestPref.performClick()
        assertEquals(ComponentsTestActivity::class.java.name, shadowOf(app.app()).nextStartedActivity.component?.className)
    }

    /** After a login that the server left unanswered, "send request logs" shares the log of that request as a content uri. */
    @Test
    fun sendRequestLogsSharesTheLoggedRequests() {
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        app.backend.stop() // the server stops answering
        val form = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).binding as FragmentLoginPageBinding
        form.passwordInput.setText("driver@example.com") // the form binds the e-mail to passwordInput
        form.usernameInput.setText("Secret123!")
        form.loginButton.performClick()
        val failed = login.getString(R.string.login_page_status_network_error)
        app.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == failed }
        val page = app.open(Intent(app.app(), SettingsPageActivity::class.java)) as SettingsPageActivity
        (page.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsPageFragment).sendRequestLogsPref.performClick()
        val send = shadowOf(app.app()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        val log = page.contentResolver.openInputStream(uri)!!.use { String(it.readBytes()) }
        assertTrue(log, log.contains("/apiServer/j_spring_security_check_driver"))
    }
}
