/*
 * A forgotten password is reset through the server in two tests. Both first go from the main
 * screen to the login page, use its help button to reach the forgot-password page, and request a
 * reset for a seeded driver. The first test then checks the success dialog. The second opens the
 * mailed link with the backend's token, sets a new password, and waits until the backend no longer
 * holds a token. requestReset returns only once the backend stores a token for the e-mail, so
 * every later step can rely on the server having answered.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowFirebaseMessaging
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** A forgotten password is reset from the link the server mails. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class, ShadowFirebaseMessaging::class])
class PasswordJobsTest {
    @get:Rule val app = AppRule()

    /**
     * The fragment's binding is cast to the login form's binding type so that its help button can
     * be reached; a fragment holding another layout would fail the cast.
     */
    private fun loginForm(): FragmentLoginPageBinding {
        val page = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val fragment = page.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment
        return fragment.binding as FragmentLoginPageBinding
    }

    /** The login page's help link opens the forgot-password page, which asks the server to mail a reset link. */
    private fun requestReset(email: String): ForgotPasswordActivity {
        loginForm().helpButton.performClick()
        // The help button must open the forgot-password page as the very next screen, or the cast
        // fails.
        val forgot = app.next() as ForgotPasswordActivity
        forgot.findViewById<TextView>(R.id.forgot_password_email).text = email
        forgot.findViewById<Button>(R.id.forgot_password_confirm).performClick()
        // The second test reads this stored token right after the call returns.
        app.waitUntil { app.backend.resetToken(email) != null }
        return forgot
    }

    @Test
    fun forgotPasswordMailsAResetLink() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val forgot = requestReset("driver@example.com")
        val expected = forgot.getString(R.string.activity_forgot_password_success_message)
        // a progress dialog may be the latest one first: wait for the answer's dialog
        app.waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString() == expected }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(expected, message.toString())
    }

    @Test
    fun resetLinkSetsTheNewPassword() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        requestReset("driver@example.com")
        val token = app.backend.resetToken("driver@example.com")
        // The token goes in the link's token parameter, and the intent targets MainActivity, so
        // the reset page is reached through the main screen's link handling.
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("cezdriver://app?resetPassword=1&token=$token"), app.app(), MainActivity::class.java))
        val reset = app.follow(app.top()!!, ResetPasswordActivity::class.java)
        // The password and its confirmation get the same text, so the page's match between them
        // holds.
        reset.findViewById<TextView>(R.id.activity_reset_password_password).text = "NewSecret456!"
        reset.findViewById<TextView>(R.id.activity_reset_password_password_confirm).text = "NewSecret456!"
        reset.findViewById<Button>(R.id.activity_reset_password_btn_reset).performClick()
        // the server takes the token back once the new password is set
        app.waitUntil { app.backend.resetToken("driver@example.com") == null }
        assertNull(app.backend.resetToken("driver@example.com"))
    }
}
