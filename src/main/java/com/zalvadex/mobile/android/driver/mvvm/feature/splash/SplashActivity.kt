/*
 * Runs the launch screen: it injects dependencies, lays out edge to edge, starts the location
 * permission flow and leaves the startup checks to SplashVM, which calls navigateOnward once data
 * and location are settled. Location events and the view model's 5 second delayed check both end
 * in proceedIfReady. onCreate must set viewModel.activity before onResume runs, because the
 * startup checks do nothing without it.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivitySplashBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.permission.LocationPermission
import com.zalvadex.mobile.android.driver.util.EspressoIdlingResource
import com.zalvadex.mobile.android.driver.util.SnackBarUtil
import com.zalvadex.mobile.android.driver.view.material.LottieProgressView
import com.zalvadex.mobile.core.event.ApplicationEvent
import com.zalvadex.mobile.core.event.LocationChangeEvent
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.model.ApplicationEventType
import com.zalvadex.mobile.core.service.ApiService
import javax.inject.Inject
import net.engio.mbassy.listener.Filter

class SplashActivity : BindingActivity<ActivitySplashBinding, SplashVM>() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var apiService: ApiService

    /**
     * Set by navigateOnward on its first successful run, so later calls from the timer, events or
     * fetch result do nothing.
     */
    var navigated: Boolean = false

    override val viewModel: SplashVM by viewModels {
        // the injected viewModelFactory is used as ViewModelProvider.Factory
        viewModelFactory
    }

    private val locationPermission = LocationPermission(this)

    override fun requiresAuth(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun updateConnectivity(isConnected: Boolean) {}

    override fun handleConnectivity(isConnected: Boolean) {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before the base
        // class or the lazy view model, whose factory lambda reads viewModelFactory, can use them.
        ApplicationComponentHolder.getComponent().inject(this)

        val inputTextValue =intent.getStringExtra("zalvadex_automation.server.url")
        if (inputTextValue != null) {
            // fails if apiService was not injected
            apiService
            ApplicationComponentHolder.getComponent().inject(this)
        }

        super.onCreate(savedInstanceState)

        // ZalvadexApplication provides information on how many activities are currently created
        val application = this.applicationContext as? ZalvadexApplication

        // A count of 3 or more finishes this copy at once and skips all setup; if the context is
        // not a ZalvadexApplication the count is taken as 0.
        if ((application?.createdActivityCount ?: 0) > 2) {
            finish()
            return
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Pads the root by the system bar insets and returns the insets unchanged, since the
        // window no longer fits them itself.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            windowInsets
        }

        @Suppress("UNUSED_VARIABLE")
        val handler = Handler(Looper.getMainLooper())

        if (ZalvadexApplication.isRunningEspressoTest()) {
            // Balanced by the decrement in navigateOnward, which throws if the counter drops below
            // zero.
            EspressoIdlingResource.idlingResource.counter.getAndIncrement() // Set app as busy.
        }

        // hand the location service and the callback to the permission helper
        locationPermission.locationService = viewModel.locationService
        locationPermission.dialogShown = true
        // Called once the permission flow ends, which completes the location step. It navigates
        // only when the view model reports the app is ready.
        locationPermission.resultCallback = {
            viewModel.appInitializationStatus.setLocationOk()
            viewModel.proceedIfReady()
        }
        systemServiceLocator?.eventBus?.subscribe(this)

        val systemPreferencesService = systemServiceLocator
            ?.systemPreferencesService as AndroidSystemPreferencesService?
        val containsUserTestData = systemPreferencesService
            ?.preferences?.contains("user_test_data")
        // Seeds the flag only when the key is absent, so an existing value is kept; with no
        // preferences service the result is null and nothing is written.
        if (containsUserTestData == false) {
            systemPreferencesService?.putBoolean("user_test_data", false);
        }
        val progressBar: LottieProgressView = findViewById(R.id.progressBar)
        systemServiceLocator?.eventBus?.subscribe(this)
        // The also block runs even when the locator or bus is null, because the safe-call chain
        // ends before also, so the view model always gets this activity and the permission request
        // always starts.
        systemServiceLocator?.eventBus?.publish(ApplicationEvent(ApplicationEventType.APPLICATION_SERVICES_INITIALIZED))
            .also {
                viewModel.activity = this
                locationPermission.requestPermission(this, locationPermission.resultCallback)
            }
    }

    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onLocationChange(event: LocationChangeEvent) {
        val vm = viewModel
        if (vm.locationCheckScheduled) {
            vm.handler.removeCallbacks(vm.delayedProceed)
            vm.locationCheckScheduled = false
        }
        vm.proceedIfReady()
    }

    override fun onResume() {
        super.onResume()
        val vm = viewModel
        // Re-posts the 5 second delayed proceed that handlePause cancelled, then re-runs the
        // startup checks on every resume.
        if (vm.locationCheckPending) {
            vm.locationCheckPending = false
            vm.locationCheckScheduled = true
            vm.handler.postDelayed(vm.delayedProceed, 5_000L)
        }
        vm.checkStartupConditions()
    }

    override fun onStop() {
        super.onStop()
        // checkStartupConditions subscribes the activity again when Play services are available,
        // so after a restart the next successful check from onResume restores event delivery.
        systemServiceLocator?.eventBus?.unsubscribe(this)
    }

    fun showSnackBar(callback: () -> Unit) {
        if (systemServiceLocator == null) {
            return
        }
        SnackBarUtil.showOfflineSnackBar(this) { callback() }
    }

    companion object {
        const val DEFAULT_FLAG2: Int = 0
    }
}
