package com.zalvadex.mobile.android.driver.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.view.allViews
import com.google.android.material.textfield.TextInputLayout
import com.zalvadex.mobile.android.cez.driver.R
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

/** The driver adds a member, typed into the labelled fields (an incomplete form is refused), and the members page lists it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class MemberPagesTest {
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

    /** Types text into the shown field of the page that the label names (its required mark aside), as the driver does. */
    private fun type(page: Activity, label: Int, text: String) {
        page.window.decorView.allViews.filterIsInstance<TextInputLayout>().single { it.isShown && it.hint?.toString()?.removeSuffix(" *") == page.getString(label) }.editText!!.setText(text)
    }

    /** The shown field of the page that the label names (its required mark aside). */
    private fun field(page: Activity, label: Int): TextInputLayout =
        page.window.decorView.allViews.filterIsInstance<TextInputLayout>().single { it.isShown && it.hint?.toString()?.removeSuffix(" *") == page.getString(label) }

    /** Leaving the typed e-mail for the next field marks it touched: the page stays, the e-mail field still shown. */
    @Test
    fun leftEmailFieldStaysShown() {
        logIn()
        val page = app.open(Intent(app.app(), MemberPageActivity::class.java)) as MemberPageActivity
        val email = field(page, R.string.label_email)
        email.editText!!.requestFocus()
        email.editText!!.setText("petr@example.com")
        field(page, R.string.label_confirm_email).editText!!.requestFocus()
        app.idle()
        assertTrue(email.isShown)
        assertFalse(page.isFinishing)
    }

    @Test
    fun addedMemberIsListed() {
        logIn()
        val page = app.open(Intent(app.app(), MemberPageActivity::class.java)) as MemberPageActivity
        val vm = page.viewModel
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        assertFalse(vm.email.errors.value.isNullOrEmpty())
        assertFalse(page.isFinishing)

        type(page, R.string.label_first_name, "Petr")
        type(page, R.string.label_last_name, "Sýkora")
        type(page, R.string.label_email, "petr@example.com")
        type(page, R.string.label_confirm_email, "petr@example.com")
        type(page, R.string.label_mobile_phone, "+420600000001")
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        // While it saves, the progress says so.
        assertEquals(page.getString(R.string.member_saving),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString())
        app.waitUntil { page.isFinishing }

        val members = app.open(Intent(app.app(), MembersPageActivity::class.java)) as MembersPageActivity
        app.waitUntil { members.adapter.customers.any { it.email == "petr@example.com" && it.lastName == "Sýkora" } }
    }
}
