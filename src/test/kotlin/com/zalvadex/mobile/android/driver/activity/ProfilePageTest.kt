/*
 * Robolectric tests of the profile screen, run against the test backend that AppRule provides.
 * logIn seeds a customer, starts the main screen, follows it to the login page, types the
 * credentials into the login view model and waits for that page to finish. Only after that can
 * openProfile launch the profile screen and wait for its loaded last name. Each test then edits
 * fields, presses the save menu item and waits on the outcome: a field error, the profile-updated
 * toast read through toast(), or a dialog.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The signed-in driver edits the profile; a required field left empty is refused. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class ProfilePageTest {
    @get:Rule
    val app = AppRule()

    private fun openProfile(): ProfilePageActivity {
        val page = app.open(Intent(app.app(), ProfilePageActivity::class.java)) as ProfilePageActivity
        // Waits until the last name has text, so callers see the loaded profile rather than the
        // blank form.
        app.waitUntil { page.lastNameText!!.text.toString().isNotEmpty() }
        return page
    }

    /** Logs the seeded driver in on the login page that opens over the main screen. */
    private fun logIn() {
        // The e-mail and password seeded here are the ones typed below, and they must stay equal
        // for the login to succeed.
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val vm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        vm.emailField.value.value = "driver@example.com"
        vm.passwordField.value.value = "Secret123!"
        vm.attemptLogin()
        // The login page finishing is taken as the sign that the login went through.
        app.waitUntil { login.isFinishing }
    }

    /** The text of the last toast: the app's toasts carry their own view. */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    /**
     * Climbs the field's ancestors to the nearest TextInputLayout, which holds the error; first()
     * throws if the field has no such ancestor.
     */
    private fun errorOf(field: View): CharSequence? =
        generateSequence(field.parent) { it.parent }.filterIsInstance<TextInputLayout>().first().error

    @Test
    fun profileIsSavedAndAnEmptyNameRefused() {
        logIn()
        val page = openProfile()
        assertEquals("Driver", page.lastNameText!!.text.toString())
        // With the required last name emptied, saving must set an error on its layout and leave
        // the page open.
        page.lastNameText!!.setText("")
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        app.idle()
        assertNotNull(errorOf(page.lastNameText!!))
        assertFalse(page.isFinishing)

        page.lastNameText!!.setText("Novak")
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        app.waitUntil { toast() == page.getString(R.string.profile_updated) }
        // A freshly opened profile shows the new name, so the change was stored and read back
        // rather than only left in the field.
        assertEquals("Novak", openProfile().lastNameText!!.text.toString())
    }

    @Test
    fun businessNameIsSavedAndReadBack() {
        // Turns on the server setting showB2BInput before login, which, together with the business
        // account set below, is what this test relies on to have the business name field shown.
        app.backend.configure("APP_SERVER", "showB2BInput", "true")
        logIn()
        app.backend.setBusinessAccount("driver@example.com")
        val page = openProfile()
        // Waits until the business field is visible before typing into it.
        app.waitUntil { page.businessName.isShown }
        page.businessName.setText("Acme Charging s.r.o.")
        page.businessTaxNumber.setText("CZ12345678")
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        app.waitUntil { toast() == page.getString(R.string.profile_updated) }
        val reopened = openProfile()
        app.waitUntil { reopened.businessName.isShown }
        assertEquals("Acme Charging s.r.o.", reopened.businessName.text.toString())
    }

    /** A profile saved with another language picked asks for the restart that applies it. */
    @Test
    fun anotherLanguageAsksForARestart() {
        logIn()
        val page = openProfile()
        // Picks Czech in the language spinner by its displayed label.
        app.pick(page.userLocaleSpinner!!, page.getString(R.string.language_cs))
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        val tips = page.getString(R.string.profile_user_locale_tips)
        // Passes once a showing dialog's message equals the restart tips text.
        app.waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString() == tips }
    }
}
