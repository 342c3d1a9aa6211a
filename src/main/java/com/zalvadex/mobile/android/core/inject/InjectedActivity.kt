/*
 * Base activity that injects its dependencies, sends an incomplete session through the splash
 * screen, and wraps content views in an extra framing layout. onCreate decides whether to
 * redirect, builds a keyboard-visibility listener that onStart and onStop attach and detach, and
 * subscribes to offline events that show a top snackbar. onResume and onPause register and clear
 * this activity as the navigator's current target, launching any pending intent. Locale is applied
 * in attachBaseContext and kept by applyOverrideConfiguration, which keeps only the incoming
 * uiMode. Subclasses report through requiresAuth whether a logged-in user is needed.
 */
package com.zalvadex.mobile.android.core.inject

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.core.utils.isKeyboardVisible
import com.zalvadex.mobile.android.core.view.TopSnackBarManager
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity
import com.zalvadex.mobile.android.driver.activity.SettingsPageActivity
import com.zalvadex.mobile.android.driver.event.ApplicationOfflineEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.core.event.lifecycle.LifecycleObject
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

abstract class InjectedActivity : AppCompatActivity(), LifecycleObject, HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var applicationDisplayFactory: ApplicationDisplayFactory

    @Inject
    lateinit var eventsWrapper: EventsWrapper

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @JvmField
    var systemServiceLocator: AndroidSystemServiceLocator? = null

    @JvmField
    var driverServiceLocator: AndroidDriverApplicationServiceLocator? = null

    /**
     * Reports true from onCreate until onDestroy, through the active flag.
     */
    override fun isAlive(): Boolean = active

    protected var active: Boolean = false

    var allowed: Boolean = false

    var resumed: Boolean = false

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private val pendingItems: MutableList<KeyboardAction> = ArrayList()

    val snackBarManager: TopSnackBarManager = TopSnackBarManager()

    abstract fun requiresAuth(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields, including the dispatching
        // injector returned by androidInjector(), are ready for the code below and for anything
        // super.onCreate restores.
        ApplicationComponentHolder.getComponent().inject(this)
        super.onCreate(savedInstanceState)

        active = true

        // True only when this activity was redirected to the splash screen
        allowed = if (this is SplashActivity || this is AstSearchActivity) {
            false
        } else {

            // Null when either locator or the account is missing; a null then counts as not logged
            // out below, so only an explicit false blocks an activity that requires auth.
            val isUserAuthenticated = systemServiceLocator?.authenticationService?.userAccount?.isLoggedIn

            // True only when the configuration manager exists and has neither a default nor an
            // override configuration; a missing manager gives false.
            val sessionOverride = driverServiceLocator?.configurationManager?.run {
                defaultConfiguration == null && overrideConfiguration == null
            } ?: false

            val notLoggedOut = isUserAuthenticated != false
            // Every part must hold. For example, with both locators null the service provider
            // check fails, so the activity is redirected; with requiresAuth() true and isLoggedIn
            // false, notLoggedOut is false and the session is incomplete even if the provider and
            // prices are set.
            val sessionComplete = !sessionOverride &&
                    systemServiceLocator
                        ?.serviceProviderManager
                        ?.serviceProvider != null &&
                    (driverServiceLocator
                        ?.billingSPGlobalProductPricesService as AndroidBillingSPGlobalProductPricesService?)?.prices != null &&
                    (!requiresAuth() || notLoggedOut)

            if (sessionComplete) {
                false
            } else {
                val isMainFlowActivity = this is MainActivity || this is LoginPageActivity || this is SettingsPageActivity

                // The consent update activity stays open even with an incomplete session.
                if (this is DriverConsentUpdateActivity) {
                    false
                } else {
                    // The splash screen receives the original intent and this activity's auth
                    // requirement as extras, and this activity finishes so it is not left behind
                    // the splash.
                    startActivity(
                        Intent(applicationContext, SplashActivity::class.java)
                            .putExtra("overriding_intent", intent)
                            .putExtra("overriding_intent_requires_auth", requiresAuth())
                    )

                    finish()
                    true
                }
            }
        }

        val activity: AppCompatActivity = this

        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Seeded with the visibility at creation, so the first layout pass does not report a
            // change that did not happen.
            private var lastState: Boolean = activity.isKeyboardVisible()

            override fun onGlobalLayout() {
                val state = activity.isKeyboardVisible()

                // Only a real transition reaches the keyboard actions; repeated layouts with the
                // same state are ignored.
                if (state == lastState) return
                else {
                    pendingItems.forEach { item -> item.onKeyboardVisibilityChanged(state) }
                    lastState = state
                }
            }
        }

        val events = eventsWrapper
        val scope = lifecycleScope
        val onApplicationOffline: (ApplicationOfflineEvent) -> Unit = { _ ->
            snackBarManager.showOfflineMessage(this)
        }

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed; each
        // ApplicationOfflineEvent shows the offline message through snackBarManager.
        scope.launch {
            events.flow
                .filterIsInstance(ApplicationOfflineEvent::class)
                .shareIn(scope, SharingStarted.Eagerly)
                .collectLatest(onApplicationOffline)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        active = false
    }

    /**
     * Every field of the incoming configuration except uiMode is replaced by the base context's
     * configuration, so the locale applied in attachBaseContext is not undone while a night-mode
     * change still goes through.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val uiMode = overrideConfiguration.uiMode
        overrideConfiguration.setTo(baseContext.resources.configuration)
        overrideConfiguration.uiMode = uiMode

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context) {
        // With no LanguageUtil instance or no saved language, the context is only wrapped instead
        // of given an explicit locale.
        val selectedLanguage: String? = LanguageUtil.instance?.savedLanguage

        val currentContext = if (selectedLanguage != null) {

            LanguageUtil.setLocaleContext(base, selectedLanguage)

        } else {

            LanguageUtil.wrapContext(base)

        }

        super.attachBaseContext(currentContext)
    }

    override fun setContentView(view: View?) {
        if (view == null) finish()
        // The base class is bypassed, so the window gets the lifecycle owners that Compose views look up here.
        initializeViewTreeOwners()

        // The decor's first child is detached before being added to the new FrameLayout, since a
        // view that still has a parent cannot be added elsewhere; the wrapper then sits between
        // the decor and the original layout.
        val decorView: ViewGroup = window?.decorView as ViewGroup
        val mainLayout: ViewGroup = decorView.getChildAt(0) as ViewGroup

        decorView.removeAllViews()

        FrameLayout(this).apply {
            id = R.id.activity_layout_wrapper
            decorView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(mainLayout, mainLayout.layoutParams)
        }

        // The view is added under android.R.id.content inside the moved layout, filling it.
        val container = mainLayout.findViewById<View>(android.R.id.content) as ViewGroup

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun setContentView(view: Int) {
        initializeViewTreeOwners()
        val decorView: ViewGroup = window?.decorView as ViewGroup
        val mainLayout: ViewGroup = decorView.getChildAt(0) as ViewGroup

        decorView.removeAllViews()

        FrameLayout(this).apply {
            id = R.id.activity_layout_wrapper
            decorView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(mainLayout, mainLayout.layoutParams)
        }

        // Same wrapping as the View overload, then the layout resource is inflated straight into
        // the content container.
        LayoutInflater.from(this).inflate(view, mainLayout.findViewById<View>(android.R.id.content) as ViewGroup, true)
    }

    override fun onResume() {
        super.onResume()

        // Does nothing when either locator or the navigator is null.
        driverServiceLocator?.navigatorService?.run {

            activityReference = WeakReference(this@InjectedActivity)

            // A pending intent is started from this activity once and then cleared, so it is not
            // launched again on the next resume.
            pendingIntent?.run {
                activityReference.get()?.startActivity(this)
                pendingIntent = null
            }

        }

        (applicationDisplayFactory as AndroidApplicationDisplayFactory).showNextQueuedToast()

        resumed = true
    }

    override fun onPause() {
        super.onPause()

        driverServiceLocator?.navigatorService?.run {
            // The reference is cleared only when it still points to this activity, so a target set
            // by another activity is left in place.
            if (activityReference.get() != null && activityReference.get() == this@InjectedActivity)
                activityReference = WeakReference(null)
        }

        resumed = false
    }

    override fun onStart() {
        super.onStart()

        // Added here and removed in onStop, so keyboard changes are reported only while the
        // activity is started.
        findViewById<View>(android.R.id.content)
            .viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        super.onStop()

        findViewById<View>(android.R.id.content)
            .viewTreeObserver
            .removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        // Multi-window changes are deliberately not passed on to super
    }

    override fun onDetachedFromWindow() {
        // Pending snackbar callbacks are removed and the shown popup dismissed, so none act after
        // the window is gone.
        with(snackBarManager) {
            handler.removeCallbacksAndMessages(null)
            currentSnackBar?.popupWindow?.dismiss()
            currentSnackBar = null
        }
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
