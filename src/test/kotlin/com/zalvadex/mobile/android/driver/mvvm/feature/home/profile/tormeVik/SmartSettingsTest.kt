package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik

import androidx.lifecycle.ViewModelProvider
import app.tormevik.TormeVikUpdater
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The profile's default smart-charging settings are saved and read back. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class SmartSettingsTest {
    @get:Rule
    val app = AppRule()

    /** Logs the seeded driver in on the login page over the main screen and returns the main screen. */
    private fun logIn(): MainActivity {
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val loginVm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        loginVm.emailField.value.value = "driver@example.com"
        loginVm.passwordField.value.value = "Secret123!"
        loginVm.attemptLogin()
        app.waitUntil { login.isFinishing }
        return app.top() as MainActivity
    }

    /** The smart-charging settings of the profile as the screen shows them, once loaded (key: a screen of its own). */
    private fun settings(main: MainActivity, key: String): ProfileTormeVikVM {
        val vm = ViewModelProvider(main.viewModelStore, main.viewModelFactory)[key, ProfileTormeVikVM::class.java]
        app.waitUntil { vm.uiStateFlow.value == SmartSettingsUiState.Data }
        return vm
    }

    @Test
    fun defaultSettingsAreSavedAndReadBack() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val car = app.backend.seedCar("driver@example.com", "1AB0001")
        val main = logIn()
        val vm = settings(main, "first")
        // the screen's boost switch and charge limit slider, then its save button
        TormeVikUpdater(vm, 1).invoke(false)
        TormeVikUpdater(vm, 3).invoke(80f)
        ProfileTormeVikAction(vm, 1).invoke()
        // the screen's snackbar tells of the server's answer (after the login's)
        val savedText = vm.context.getString(R.string.smart_settings_saved_successfully)
        app.waitUntil { (SnackbarController.channel.tryReceive().getOrNull() as? UiEvent.SuccessMessage)?.message == savedText }

        val reopened = settings(main, "reopened")
        val saved = reopened.defaultSettings.value!!
        assertEquals(80, saved.batteryMaxSoc)
        assertEquals(false, saved.boostCharging)
        assertEquals(car, saved.customerCarId)
        assertEquals(car, reopened.selectedCar.value!!.id)
    }

    @Test
    fun withoutAVehicleNothingIsSaved() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val main = logIn()
        val vm = settings(main, "first")
        TormeVikUpdater(vm, 3).invoke(80f)
        ProfileTormeVikAction(vm, 1).invoke()
        // the screen asks for a vehicle; the server keeps the defaults
        assertEquals(true, vm.isSaving.value)
        assertEquals(90, settings(main, "reopened").defaultSettings.value!!.batteryMaxSoc)
    }

    @Test
    fun backOnTheVehicleListReturnsToTheSettingsWithTheCarPicked() {
        app.backend.configure("APP_SERVER", "enableBoostCharging", "true")
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        app.backend.seedCar("driver@example.com", "1AB0001")
        val main = logIn()
        app.foreground()
        val car = app.backend.customer("driver@example.com")["customerCars"][0]
        val name = car["carModelManufacturerName"].asText() + " " + car["carModelName"].asText()
        // the profile tab (the driver's initials) and its smart-charging item
        app.tap(main, "TD")
        app.tap(main, main.getString(R.string.menu_item_smart_charging))
        // the settings' vehicle opens the driver's vehicles with it picked; Back brings the settings back
        app.tap(main, name)
        app.waitUntil { app.composeNode(main, "1AB0001") != null }
        main.onBackPressedDispatcher.onBackPressed()
        app.waitUntil { app.composeNode(main, main.getString(R.string.smart_settings_title)) != null }
        assertNull(app.composeNode(main, "1AB0001"))
        assertNotNull(app.composeNode(main, name))
    }
}
