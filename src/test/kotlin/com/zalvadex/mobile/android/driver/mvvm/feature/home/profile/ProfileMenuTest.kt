/*
 * Drives ProfileVm, taken from MainActivity's ViewModelStore, in three ways: as a guest, after a
 * login through the login page's view model, and through Compose taps after a form login. Menu
 * clicks go through onMenuItemClick, which takes a result launcher built by reflection and two
 * callbacks. The pages that get started are read back from the Robolectric application's queue of
 * started intents. Each logged-in test seeds a customer on app.backend before it starts
 * MainActivity, which then opens the login page.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.MyVehiclesPageActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertArrayEquals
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

/** The profile tab's menu; an account holder's items open their pages, a guest is asked to log in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class ProfileMenuTest {
    @get:Rule
    val app = AppRule()

    /** The screen's result launcher (its constructor is internal to Compose; only the login item uses it). */
    private fun launcher(): ManagedActivityResultLauncher<Intent, ActivityResult> {
        // The holder class is looked up by name and created through its no-argument constructor.
        // single() below fails unless the launcher class has exactly one public constructor.
        val holder = Class.forName("androidx.activity.compose.ActivityResultLauncherHolder").getConstructor().newInstance()
        @Suppress("UNCHECKED_CAST")
        return ManagedActivityResultLauncher::class.java.constructors.single()
            .newInstance(holder, mutableStateOf(ActivityResultContracts.StartActivityForResult())) as ManagedActivityResultLauncher<Intent, ActivityResult>
    }

    @Test
    fun loggedOutMenuAsksForLoginBeforeSmartCharging() {
        val main = app.startApp(MainActivity::class.java)
        // The provider is keyed by class on main's ViewModelStore, so the test gets the same
        // ProfileVm instance the screen uses, created by main's factory if it is absent.
        val vm = ViewModelProvider(main, main.viewModelFactory)[ProfileVm::class.java]
        assertEquals(ProfileVm.ProfileUiState.Anonymous, vm.uiStateFlow.value)
        // A guest sees exactly the provider's default items, compared element by element.
        assertArrayEquals(vm.menuItemProvider.defaultItems, vm.menuItemsFlow.value)
        var loginAsked = false
        var navigated = false
        // The last two lambdas are the navigate and ask-for-login callbacks. For a guest, the
        // tormeVik item must call only the second.
        vm.onMenuItemClick(main, vm.menuItemProvider.tormeVik, launcher(), vm.uiStateFlow.value, { navigated = true }, { loginAsked = true })
        assertTrue(loginAsked)
        assertFalse(navigated)
    }

    @Test
    fun accountItemsOpenTheirPages() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val loginVm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        loginVm.emailField.value.value = "driver@example.com"
        loginVm.passwordField.value.value = "Secret123!"
        loginVm.attemptLogin()
        // The login page finishes once the login succeeds; after that, app.top() is the main
        // screen again.
        app.waitUntil { login.isFinishing }
        val main = app.top() as MainActivity

        val vm = ViewModelProvider(main, main.viewModelFactory)[ProfileVm::class.java]
        // The logged-in state arrives asynchronously after the login, so the test waits before it
        // reads the menu.
        app.waitUntil { vm.uiStateFlow.value == ProfileVm.ProfileUiState.LoggedIn }
        // The logged-in menu must hold exactly one Group; its items are the account pages checked
        // below.
        val group = vm.menuItemsFlow.value.filterIsInstance<MenuItem.Group>().single()
        val launcher = launcher()
        val pages = mapOf(
            R.id.drawer_menu_item_profile to ProfilePageActivity::class.java,
            R.id.drawer_menu_item_account to AccountPageActivity::class.java,
            R.id.drawer_menu_item_cards to CardsPageActivity::class.java,
            R.id.drawer_menu_item_vehicles to MyVehiclesPageActivity::class.java,
            R.id.drawer_menu_item_members to MembersPageActivity::class.java,
        )
        for ((id, page) in pages) {
            val item = group.items.single { it.menuId == id }
            vm.onMenuItemClick(main, item, launcher, vm.uiStateFlow.value, {}, {})
            // nextStartedActivity takes the oldest started intent off the queue, so each iteration
            // reads the page its own click opened. If a click starts nothing, the value is null
            // and component!! throws.
            assertEquals(page.name, shadowOf(app.app()).nextStartedActivity.component!!.className)
        }
    }

    /** At the first start, a prepaid driver's account menu offers the billing transactions. */
    @Test
    fun prepaidDriversMenuOffersBillingTransactions() {
        // Unlike the other tests, the customer is seeded with a third argument, EUR.
        app.backend.seedCustomer("driver@example.com", "Secret123!", "EUR")
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val form = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).binding as FragmentLoginPageBinding
        form.passwordInput.setText("driver@example.com") // the form binds the e-mail to passwordInput
        form.usernameInput.setText("Secret123!")
        form.loginButton.performClick()
        app.waitUntil { login.isFinishing }
        app.foreground()
        val main = app.top() as MainActivity
        app.tap(main, "TD") // the profile tab shows the driver's initials
        app.tap(main, main.getString(R.string.menu_item_account_title))
        // The test has no assertion beyond this wait: it passes once the billing transactions item
        // appears in the account menu.
        app.waitUntil { app.composeNode(main, main.getString(R.string.menu_item_billing_transaction)) != null }
    }
}
