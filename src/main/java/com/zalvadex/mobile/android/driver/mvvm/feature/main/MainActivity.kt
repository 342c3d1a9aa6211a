/*
 * Hosts the home screen of the driver app and sends deep links, notification actions, permission
 * results and event-bus messages to the right page. onCreate injects dependencies, mounts
 * HomePageFragment once, asks for notification and location permission and then handles the launch
 * intent. onNewIntent handles later intents the same way. The activation flag and
 * hasPendingDeepLink decide whether onResume shows the startup login and payment-method pages, and
 * it does so at most once per activity. The event-bus subscription lasts only from onResume to
 * onPause, so the two @Handler methods receive events only while the activity is resumed.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.main.MainActivityBooleanCallback
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.inject.InjectedFragment
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity
import com.zalvadex.mobile.android.driver.activity.RegisterInvitedMemberPageActivity
import com.zalvadex.mobile.android.driver.activity.ResetPasswordActivity
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityMainBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.MainRoute
import com.zalvadex.mobile.android.driver.mvvm.feature.intro.AssistantIntroDialog
import com.zalvadex.mobile.android.driver.mvvm.feature.intro.MicrophonePermissionUtil
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginActivityController
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.permission.CameraPermission
import com.zalvadex.mobile.android.driver.mvvm.feature.main.permission.LocationPermission
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.NotificationPermission
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.toAnalyticEvent
import com.zalvadex.mobile.core.event.ApplicationEvent
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.model.ApplicationEventType
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.driver.core.event.page.LoginPageEvent
import com.zalvadex.mobile.driver.core.event.page.QRCodeScanPageEvent
import com.zalvadex.mobile.driver.core.service.PaymentMethodService
import com.zalvadex.mobile.libraries.model.api.enums.EventType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.android.AndroidInjection
import javax.inject.Inject
import net.engio.mbassy.listener.Filter

/**
 * Main activity of the application.
 */
class MainActivity : BindingActivity<ActivityMainBinding, HomePageVM>(), MainActivityController, LoginActivityController {

    /**
     * Created lazily through the injected factory, so it must not be read before
     * AndroidInjection.inject runs in onCreate. It also backs the viewModel override and supplies
     * the location service used on creation and in onDestroy.
     */
    val homeViewModel: HomePageVM by viewModels { viewModelFactory }

    /**
     * View model factory
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var assistantIntroDialog: AssistantIntroDialog

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var paymentMethodService: PaymentMethodService

    /**
     * Whether the initial login and payment method checks ran
     */
    private var initialChecksDone = false

    /**
     * Flag state
     */
    var flagShown = false

    /**
     * Microphone permission util
     */
    private lateinit var microphonePermissionUtil: MicrophonePermissionUtil

    /** Manages location permission requests. */
    private val locationPermission = LocationPermission(this)

    /** Manages camera permission request. */
    private val cameraPermission = CameraPermission(this).apply {
        // The result is passed to MainActivityBooleanCallback first. If the camera is denied and
        // Android no longer shows a rationale, the user can only enable it from the system
        // app-details settings, which the dialog opens.
        resultCallback = { granted ->
            MainActivityBooleanCallback(this@MainActivity, 2)(granted)
            if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(this@MainActivity, Manifest.permission.CAMERA)) {
                MaterialAlertDialogBuilder(this@MainActivity)
                    .setMessage(getString(R.string.activity_main_no_camera_permission))
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(R.string.activity_main_no_camera_permission_action) { _, _ ->
                        startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                        )
                    }.show()
            }
        }
    }

    /**
     * The activity layout
     */
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun finishWithResult() = Unit

    override val viewModel: HomePageVM
        get() = homeViewModel

    /**
     * Opens the payment-methods page with AUTOCREATE_EXTRA set, but only when a user is logged in,
     * the cached flag is true and no deep link is waiting. A pending deep link takes priority over
     * this page.
     */
    fun startPaymentMethodsIfNeeded() {
        // The cast requires the injected PaymentMethodService to be AndroidPaymentMethodService;
        // any other implementation throws ClassCastException here.
        if (authenticationService.userAccount.isLoggedIn && ObjUtil.isTrue((paymentMethodService as AndroidPaymentMethodService).cachedFlag)
            && !hasPendingDeepLink()
        ) {
            val pm = Intent(this, PaymentMethodsPageActivity::class.java)
            pm.putExtra(PaymentMethodsPageActivity.AUTOCREATE_EXTRA, true)
            startActivity(pm)
        }
    }

    /**
     * Shares the same factory as homeViewModel, so the same lateinit rule applies.
     */
    val mainViewModel: MainVM by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate and before any view model is read, because
        // viewModelFactory and the other @Inject fields are lateinit.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)
        // When allowed is true, the activity finishes right away, before any view, permission or
        // intent setup.
        if (allowed) {
            finish()
            return
        }

        microphonePermissionUtil = MicrophonePermissionUtil()

        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

        // Setting these owners on the decor view lets view-tree content, such as Compose views,
        // find the activity's lifecycle, ViewModel store and saved-state registry.
        val root = window.decorView
        root.setViewTreeLifecycleOwner(this)
        root.setViewTreeViewModelStoreOwner(this)
        root.setViewTreeSavedStateRegistryOwner(this)

        // Draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Both must be initialized at this point
        assistantIntroDialog
        microphonePermissionUtil

        // Becomes true when connector ids are missing and the public API has to be called
        mainViewModel.progressEvent.observe(this) { loading ->
            val factory = applicationDisplayFactory as AndroidApplicationDisplayFactory
            if (loading == true) factory.showProgress(this) else factory.dismissProgress()
        }

        // Runs only on a fresh start. After recreation the fragment manager restores
        // HomePageFragment itself, so this avoids a second fragment and a second home_page_show
        // event.
        savedInstanceState ?: run {
            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.home_page_show)
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, HomePageFragment(), "CURRENT_FRAGMENT")
                .disallowAddToBackStack()
                .commit()
        }

        requestNotificationPermission()
        // Assigned before the request. onActivityResult later reads the service back from
        // locationPermission to restart tracking.
        locationPermission.locationService = homeViewModel.locationService
        locationPermission.requestPermission(this, locationPermission.resultCallback)

        subscribed = false
        // Only the launch intent is checked here. onNewIntent does the same check for intents that
        // arrive later.
        if (isActivationNeeded()) showActivationPage()
        handleIntentData(intent)
    }

    /**
     * Auth capabilities
     */
    override fun requiresAuth(): Boolean = false

    /**
     * Request Location Permission
     */
    override fun requestLocationPermission(resultCallback: (Boolean) -> Unit) {
        // Replaces the callback set up at creation, so later location results go to this caller.
        locationPermission.resultCallback = resultCallback
        locationPermission.requestPermission(this, resultCallback)
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions, or once
        // it is granted, no request is made.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2134)
        }
    }
    private val notificationPermission = NotificationPermission()
    override fun updateConnectivity(connected: Boolean) {}

    /**
     * Hide the Keyboard
     */
    fun hideKeyboard(view: View) {
        // The window token comes from the given view, so the view must be attached to a window.
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Start the QR code scanning, asking for the camera permission first
     */
    override fun scanQrCode() {
        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.home_qr_code_button_click)
        val permission = cameraPermission
        // There are three paths. If already granted, the callback gets true. If a rationale should
        // be shown, the callback gets false, and because the rationale check inside it is then
        // true, only the dialog below appears. Otherwise the system permission request is
        // launched.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            permission.resultCallback(true)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(permission.activity, Manifest.permission.CAMERA)) {
            permission.resultCallback(false)
            MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.activity_main_no_camera_permission))
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.activity_main_no_camera_permission_action) { _, _ ->
                    permission.activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                    )
                }.show()
        } else {
            permission.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        }
    }

    override fun onStationChanged() {}

    /** A route of the main screen to be opened (activation, smart-charging settings); the main screen opens it and clears it. */
    val requestedRoute = mutableStateOf<String?>(null)

    override fun showActivationPage() {
        // Compose state that the main screen watches. Writing the activation route here makes the
        // screen open that page.
        requestedRoute.value = MainRoute.ActivationScreen.contentRoute
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Restart location tracking once the location request succeeded
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            val locationService = locationPermission.locationService
            if (locationService != null) {
                val service = locationService as AndroidLocationService
                // The service is first put back into its stopped state, the same steps onDestroy
                // takes, and then tracking starts again.
                service.started = false
                service.timeoutJob?.cancel(null)
                service.activeProvider.stopUpdates()
                service.startLocationTracking()
            }
        }

        when (requestCode) {
            // Code 16 is the request code handleIntentData uses to start ResetPasswordActivity.
            // After a successful reset, the login page opens if nobody is logged in.
            16 -> if (resultCode == RESULT_OK) {
                // Posting delays the login check until this result callback has returned.
                Handler(Looper.getMainLooper()).post {
                    if (!authenticationService.userAccount.isLoggedIn) {
                        LoginPageActivity.start(this)
                    }
                }
            }

            8889 -> if (resultCode == RESULT_OK) {
                Handler(Looper.getMainLooper()).post { }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cast requires the location service to be AndroidLocationService. Tracking is stopped
        // here so it does not outlive the activity.
        val locationService = homeViewModel.locationService as AndroidLocationService
        locationService.started = false
        locationService.timeoutJob?.cancel(null)
        locationService.activeProvider.stopUpdates()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike onCreate, this reads the extra from the new intent itself.
        if (intent.getBooleanExtra("activation_needed", false)) showActivationPage()
        handleIntentData(intent)
    }

    override fun onPause() {
        super.onPause()
        // APPLICATION_PAUSE is published while still subscribed, and the activity then
        // unsubscribes. This pairs with the subscribe call in onResume.
        systemServiceLocator!!.eventBus.publish(ApplicationEvent(ApplicationEventType.APPLICATION_PAUSE))
        systemServiceLocator?.eventBus?.unsubscribe(this)
    }

    override fun onResume() {
        super.onResume()
        systemServiceLocator?.eventBus?.subscribe(this)

        // The startup checks run once. They are skipped while an activation is pending, because
        // the activation page comes first.
        if (initialChecksDone.not() && !isActivationNeeded()) {
            initialChecksDone = true

            startPaymentMethodsIfNeeded()

            if (authenticationService.userAccount.isLoggedIn.not() && !hasPendingDeepLink()) {
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.login_page_show)
                LoginPageActivity.start(this)
            }
        } else if (isActivationNeeded() && !systemServiceLocator!!.authenticationService.userAccount.isLoggedIn) {
            initialChecksDone = true
        }
    }

    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onLoginPage(event: LoginPageEvent) {
        // The bus delivers this only while the activity is subscribed, which is from onResume to
        // onPause.
        AnalyticsUtil.instance?.logEvent(event.toAnalyticEvent())
        LoginPageActivity.start(this)
    }

    @net.engio.mbassy.listener.Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onQRCodeScanPage(event: QRCodeScanPageEvent) {
        scanQrCode()
    }

    /**
     * Handles deep links and notification actions
     */
    private fun handleIntentData(intent: Intent) {
        // Links are recognised only by the "cezdriver" scheme. Without data, or with another
        // scheme, only the action-based handling below runs.
        intent.data?.let { it ->
            if (it.scheme?.equals("cezdriver") == true) {
                val activateActivateUserCode: String? = it.getQueryParameter("activateInvitedUser")
                val tokenId: String? = it.getQueryParameter("tokenid")
                // This branch has no return. A link that also carries resetPassword or
                // chargerIdentityKey parameters continues to those checks. For example, a link
                // with activateInvitedUser, tokenid and chargerIdentityKey opens the register page
                // and then the station.
                if (activateActivateUserCode != null && tokenId != null) {
                    val intentActivate = Intent(this, RegisterInvitedMemberPageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("com.zalvadex.mobile.android.driver.token", tokenId)
                    intentActivate.putExtras(bundle)
                    startActivity(intentActivate)
                }

                val resetPasswordCode: String? = it.getQueryParameter("resetPassword")
                val resetTokenId: String? = it.getQueryParameter("token")
                // Both the resetPassword and token parameters are needed. The result comes back to
                // onActivityResult as code 16, and returning here skips every later link and
                // action check.
                if (resetPasswordCode != null && resetTokenId != null) {
                    val intentResetPassword = Intent(applicationContext, ResetPasswordActivity::class.java)
                    intentResetPassword.putExtra("token", resetTokenId)
                    startActivityForResult(intentResetPassword, 16)
                    return
                }

                val loginCode: String? = it.getQueryParameter("showLogin")
                // Only the exact text "true" opens login. The check is posted and done once the
                // page is idle, and it is skipped if a user is already logged in.
                if (loginCode != null && loginCode == "true") {
                    Handler(Looper.getMainLooper()).post {
                        if (!authenticationService.userAccount.isLoggedIn) {
                            LoginPageActivity.start(this)
                        }
                    }
                    return
                }

                // Opening a station needs both service locators. The connector key may be missing
                // and is passed on as null.
                if (driverServiceLocator != null && systemServiceLocator != null) {
                    val chargerIdentityKeyCode: String? = it.getQueryParameter("chargerIdentityKey")
                    val connectorIdentityKeyCodeCode: String? = it.getQueryParameter("connectorIdentityKey")
                    if (chargerIdentityKeyCode != null) {
                        val stationService = driverServiceLocator!!.stationService
                        Handler(Looper.getMainLooper()).post {
                            stationService.openStationByIdentityKey(chargerIdentityKeyCode, connectorIdentityKeyCodeCode)
                        }
                        return
                    }
                }
            }
        }

        // The smart-charging push opens the default smart-charging settings: by its action, or by
        // the tokens that its notification's trampoline (SmartChargeReceiver) forwards without it
        if (intent.action == EventType.SMART_CHARGING_ACTIVATION_PROMPT.name || intent.hasExtra("txToken")) requestedRoute.value = "profile_screen/smart_charging"
        // An action that is not an EventType name becomes null and is ignored.
        intent.action?.let {
            val eventType = try {
                EventType.valueOf(it)
            } catch (ex: IllegalArgumentException) {
                null
            }

            if (null != eventType && eventType == EventType.SEND_STATION_TO_DEVICE) {
                try {
                    // A missing or non-numeric stationId makes Long.valueOf throw
                    // NumberFormatException. That is caught below, so no station is opened.
                    val stationId = java.lang.Long.valueOf(intent.getStringExtra("stationId"))
                    mainViewModel.openStationById(stationId!!)
                } catch (ex: NumberFormatException) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Reads the extra from the activity's current intent. A missing intent or a missing extra
     * counts as false.
     */
    private fun isActivationNeeded(): Boolean {
        return intent?.getBooleanExtra(
            "activation_needed",
            false
        ) == true
    }

    /**
     * Matches the cases handleIntentData acts on, so startup login and payment prompts do not
     * cover a link being opened. Only the names of the link parameters are checked, not the scheme
     * or the token values.
     */
    private fun hasPendingDeepLink(): Boolean {
        val currentIntent = intent
        if (currentIntent?.data != null) {
            val uri = currentIntent.data
            if (uri != null && (uri.getQueryParameter("activateInvitedUser") != null ||
                    uri.getQueryParameter("resetPassword") != null ||
                    uri.getQueryParameter("chargerIdentityKey") != null)) {
                return true
            }
        }
        val eventType = currentIntent?.action?.let {
            try { EventType.valueOf(it) } catch (_: IllegalArgumentException) { null }
        }
        return eventType == EventType.SEND_STATION_TO_DEVICE ||
                eventType == EventType.SMART_CHARGING_ACTIVATION_PROMPT ||
                currentIntent?.hasExtra("txToken") == true ||
                isActivationNeeded()
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager
            .findFragmentById(R.id.main_container) as? HomePageFragment

        // Back first pops the activity's own back stack, then HomePageFragment's child stack. If
        // both are empty, the default back handling runs and may close the activity.
        val handled = when {
            // Pages on the activity back stack go first
            supportFragmentManager.backStackEntryCount > 0 -> {
                try {
                    // popBackStack can throw IllegalStateException, for example after the state
                    // has been saved. The press still counts as handled.
                    supportFragmentManager.popBackStack()
                } catch (_: IllegalStateException) {
                }
                // The listener removes itself on the first back stack change after this pop.
                supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
                    override fun onBackStackChanged() {
                        supportFragmentManager.removeOnBackStackChangedListener(this)
                    }
                })
                true
            }
            // Then pages inside the home fragment
            currentFragment != null && currentFragment.childFragmentManager.backStackEntryCount > 0 -> {
                currentFragment.childFragmentManager.popBackStack()
                true
            }

            else -> false
        }

        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onFragmentAttached(fragment: InjectedFragment) {}

}
