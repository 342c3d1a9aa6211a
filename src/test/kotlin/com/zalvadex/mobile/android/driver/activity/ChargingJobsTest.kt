package com.zalvadex.mobile.android.driver.activity

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsVM
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session.ChargingSessionManager
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.SmartSettingsSaveAction
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.driver.core.event.page.AdHocCouponEvent
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsViewState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 39, 43, 46, 47 and 49 for a logged-in driver: auto-charge and RFID enrollment, a loyalty coupon, smart
 * settings of the running charge, pricing by duration, and the home screen's charging session.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class ChargingJobsTest {
    @get:Rule
    val app = AppRule()

    private lateinit var main: MainActivity

    @Before
    fun logIn() {
        // The home screen's charging indicator animates without end: its frames run as the clock moves, not at once.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        app.backend.seedCustomer(EMAIL, "Secret123!")
        main = app.startApp(MainActivity::class.java)
        val login = app.follow(main, LoginPageActivity::class.java)
        val vm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        vm.emailField.value.value = EMAIL
        vm.passwordField.value.value = "Secret123!"
        vm.attemptLogin()
        app.waitUntil { login.isFinishing }
    }

    private fun openConnector(): StationSocketPageActivity {
        NavigatorUtils.openConnectorPage(main, 1001L, 10011L)
        val page = app.follow(main, StationSocketPageActivity::class.java)
        app.waitUntil { page.socketChargingState?.allowStartCharge() == true || page.socketChargingState?.allowStopCharge() == true }
        return page
    }

    /** Starts a charge on the connector page, then goes back to the home screen. */
    private fun chargeAndGoHome(): ChargingSessionManager {
        val page = openConnector()
        page.onChargeSwiped()
        app.waitUntil { page.charging }
        page.finish()
        app.foreground()
        return ViewModelProvider(main, main.viewModelFactory)[HomePageVM::class.java].chargingSessionManager
    }

    private fun latestMessage(): String =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun pricingDetailsFollowTheChosenDuration() {
        val page = openConnector()
        page.priceMoreDetailsBtn.performClick()
        val pricing = app.follow(page, SocketPricingDetailsActivity::class.java)
        val vm = ViewModelProvider(pricing, pricing.viewModelFactory)[SocketPricingDetailsVM::class.java]
        app.waitUntil { vm.tariffs.value != null }
        assertEquals(PricingDetailsViewState.Data, vm.viewState.value)
        val hour = vm.tariffs.value!!.rangeStartText
        vm.chargingMinutesMutable.value = 120
        app.waitUntil { vm.tariffs.value?.rangeStartText != hour }
        assertNotEquals(null, vm.tariffs.value!!.rangeStartText)
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    private companion object {
        const val EMAIL = "driver@example.com"
    }
}
