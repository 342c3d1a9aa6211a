/*
 * Runs activation end to end. A customer seeded as registered but not activated logs in through
 * the login form, and MainActivity comes back flagged with activation_needed. The activation view
 * model, taken from the same owner as the screen, then submits the code the backend issued, and
 * the test polls until the account is logged in.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.activation

import androidx.lifecycle.ViewModelProvider
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A customer who has not activated the account logs in, is sent to activation, enters the mailed code and is in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class ActivationJobTest {
    @get:Rule val app = AppRule()

    @Test
    fun activationCodeActivatesAndLogsIn() {
        // Seeds the account with a pending activation code, which activationCode reads back below.
        app.backend.seedRegisteredCustomer("new@example.com", "Secret123!")
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val form = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).binding as FragmentLoginPageBinding
        form.passwordInput.setText("new@example.com")
        form.usernameInput.setText("Secret123!")
        form.loginButton.performClick()
        val main = app.follow(login, MainActivity::class.java)
        assertTrue(main.intent.getBooleanExtra("activation_needed", false))

        // With main as the owner, ViewModelProvider returns the ActivationViewModel instance that
        // the activity's own screens use, not a fresh one.
        val activation = ViewModelProvider(main, main.viewModelFactory)[ActivationViewModel::class.java]
        // The !! fails the test if the backend issued no code for this address.
        activation.codeInput.value = app.backend.activationCode("new@example.com")!!
        activation.onUserAction(ActivationAction.Activate)
        app.waitUntil { main.systemServiceLocator!!.authenticationService.userAccount.isLoggedIn }
        // After a successful activation, the backend no longer holds a code for the address.
        assertNull(app.backend.activationCode("new@example.com"))
    }
}
