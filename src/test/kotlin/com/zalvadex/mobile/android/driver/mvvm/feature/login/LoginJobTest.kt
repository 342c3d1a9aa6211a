package com.zalvadex.mobile.android.driver.mvvm.feature.login

import android.app.Activity
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.AndroidWebSocketService
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.net.CookieHandler

/** The login page that opens over the main screen of a logged-out app, and logout. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class LoginJobTest {
    @get:Rule val app = AppRule()

    private lateinit var page: LoginPageActivity

    private fun loginForm(): FragmentLoginPageBinding {
        page = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val fragment = page.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment
        return fragment.binding as FragmentLoginPageBinding
    }

    private fun logIn(email: String, password: String) {
        val form = loginForm()
        // the form binds the e-mail to passwordInput and the password to usernameInput
        form.passwordInput.setText(email)
        form.usernameInput.setText(password)
        form.loginButton.performClick()
    }

    private fun loggedIn() = page.systemServiceLocator!!.authenticationService.userAccount.isLoggedIn

    @Test
    fun registeredCustomerLogsInAndThePageCloses() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        logIn("driver@example.com", "Secret123!")
        app.waitUntil { page.isFinishing }
        assertTrue(loggedIn())
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // the server holds the device's push token for the driver
        assertEquals(AppRule.PUSH_TOKEN, app.backend.customer("driver@example.com")["_deviceToken"]?.asText())
    }

    @Test
    fun wrongPasswordShowsItsErrorAndStaysLoggedOut() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        logIn("driver@example.com", "Wrong123!")
        app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(page.getString(R.string.login_page_status_bad_creds), message.toString())
        assertFalse(page.isFinishing)
        assertFalse(loggedIn())
    }

    /** The profile tab's logout button and its confirm dialog end the session; the tab then shows the logged-out menu. */
    @Test
    fun logoutEndsTheSession() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        logIn("driver@example.com", "Secret123!")
        app.waitUntil { page.isFinishing }
        val cookies = CookieHandler.getDefault() as JEESessionCookieManager
        assertNotNull(cookies.getRememberMeCookie())
        // the driver logs out from the profile a while after logging in: by then the app's websocket is open again
        val socket = page.systemServiceLocator!!.webSocketService as AndroidWebSocketService
        app.waitUntil { socket.socket?.isOpen == true }
        app.foreground()
        val main = app.top() as MainActivity
        app.tap(main, "TD") // the profile tab shows the driver's initials
        // the logout button: the one without text on the row of the driver's name
        var name: SemanticsNode? = null
        app.waitUntil { name = app.composeNode(main, "Test Driver"); name != null }
        app.composeNodes(main).single {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.boundsInRoot.center.y in name!!.boundsInRoot.top..name!!.boundsInRoot.bottom
        }.config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
        // the tab shows a spinner while logging out: frames now come as time passes, as a display's do (unpaused,
        // Robolectric runs each frame the turning spinner asks for at once and its looper never idles)
        ShadowChoreographer.setPaused(true)
        app.tap(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.common_yes))
        // the server's logout answered: the stored remember-me cookie, which a restarted app would send, is gone (the
        // in-memory copy refills itself from storage on any thread that reads it while logout clears it)
        app.waitUntil { !loggedIn() && cookies.encrypter.password == null }
        app.waitUntil { app.composeNode(main, main.getString(R.string.menu_item_login)) != null }
    }

    @Test
    fun guestGoesOnWithoutLoggingIn() {
        loginForm().guestButton.performClick()
        app.idle()
        assertTrue(page.isFinishing)
        assertFalse(loggedIn())
    }
}
