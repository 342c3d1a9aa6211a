package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.libraries.model.app.notification.NotificationMobileType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 69: a signed-in driver's notification preferences, read from and saved to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class NotificationPreferencesTest {
    @get:Rule
    val app = AppRule()

    /** The page's view model as the app's factory makes it (key: a page of its own), once its list is loaded. */
    private fun page(main: MainActivity, key: String): NotificationsPageVM {
        val vm = ViewModelProvider(main.viewModelStore, main.viewModelFactory)[key, NotificationsPageVM::class.java]
        app.waitUntil { vm.events.value.isNotEmpty() && !vm.loadingFlow.value }
        return vm
    }

    @Test
    fun changedPreferenceIsSavedAndReadBack() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val loginVm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        loginVm.emailField.value.value = "driver@example.com"
        loginVm.passwordField.value.value = "Secret123!"
        loginVm.attemptLogin()
        app.waitUntil { login.isFinishing }
        val main = app.top() as MainActivity

        val vm = page(main, "first")
        // The stand-in starts each event with e-mail and app push on, SMS off.
        val first = vm.events.value.first()
        assertTrue(first.email)
        assertEquals(NotificationMobileType.Push, first.mobile)

        // Leaving the settings view of an edited event saves the list with that event replaced.
        vm.notificationConfig = first.copy(email = false, mobile = NotificationMobileType.Both)
        BackPressAction(vm, {}, mutableStateOf(true)).invoke()
        app.waitUntil { vm.events.value.first().mobile == NotificationMobileType.Both && !vm.loadingFlow.value }

        val stored = page(main, "reopened").events.value.first { it.stationEventType == first.stationEventType }
        assertFalse(stored.email)
        assertEquals(NotificationMobileType.Both, stored.mobile)
    }
}
