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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 68: the profile's default smart-charging settings are saved and read back. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class SmartSettingsTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun defaultSettingsAreSavedAndReadBack() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val car = app.backend.seedCar("driver@example.com", "1AB0001")
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val loginVm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        loginVm.emailField.value.value = "driver@example.com"
        loginVm.passwordField.value.value = "Secret123!"
        loginVm.attemptLogin()
        app.waitUntil { login.isFinishing }
        val main = app.top() as MainActivity

        val vm = ViewModelProvider(main, main.viewModelFactory)[ProfileTormeVikVM::class.java]
        app.waitUntil { vm.uiStateFlow.value == SmartSettingsUiState.Data }
        // the screen's boost switch and charge limit slider, then its save button
        TormeVikUpdater(vm, 1).invoke(false)
        TormeVikUpdater(vm, 3).invoke(80f)
        ProfileTormeVikAction(vm, 1).invoke()
        // the screen's snackbar tells of the server's answer (after the login's)
        val savedText = vm.context.getString(R.string.smart_settings_saved_successfully)
        app.waitUntil { (SnackbarController.channel.tryReceive().getOrNull() as? UiEvent.SuccessMessage)?.message == savedText }

        val reopened = ViewModelProvider(main.viewModelStore, main.viewModelFactory)["reopened", ProfileTormeVikVM::class.java]
        app.waitUntil { reopened.uiStateFlow.value == SmartSettingsUiState.Data }
        val saved = reopened.defaultSettings.value!!
        assertEquals(80, saved.batteryMaxSoc)
        assertEquals(false, saved.boostCharging)
        assertEquals(car, saved.customerCarId)
        assertEquals(car, reopened.selectedCar.value!!.id)
    }
}
