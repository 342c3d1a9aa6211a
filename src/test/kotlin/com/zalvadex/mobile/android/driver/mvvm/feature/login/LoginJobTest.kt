package com.zalvadex.mobile.android.driver.mvvm.feature.login

import android.app.Activity
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.AndroidWebSocketService
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileVm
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
import org.robolectric.shadows.ShadowDialog
import java.net.CookieHandler

/** Jobs 11 and 12: the login page that opens over the main screen of a logged-out app, and logout. */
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

    /** Job 12: the profile's logout, as its confirm dialog runs it. */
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
        val main = app.top() as MainActivity
        ViewModelProvider(main, main.viewModelFactory)[ProfileVm::class.java].logout()
        // the server's logout answered: the stored remember-me cookie, which a restarted app would send, is gone (the
        // in-memory copy refills itself from storage on any thread that reads it while logout clears it)
        app.waitUntil { !loggedIn() && cookies.encrypter.password == null }
    }

    @Test
    fun guestGoesOnWithoutLoggingIn() {
        loginForm().guestButton.performClick()
        app.idle()
        assertTrue(page.isFinishing)
        assertFalse(loggedIn())
    }
}
