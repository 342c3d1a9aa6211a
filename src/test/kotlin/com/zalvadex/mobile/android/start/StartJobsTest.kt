package com.zalvadex.mobile.android.start

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity
import com.zalvadex.mobile.android.driver.activity.QRCodeScanPageActivity
import com.zalvadex.mobile.android.driver.activity.ResetPasswordActivity
import com.zalvadex.mobile.android.driver.event.ApplicationOfflineEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowFirebaseAnalytics
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.driver.core.event.page.AboutPageEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Application start and shell, each through the app as it starts from its manifest
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class StartJobsTest {
    @get:Rule
    val app = AppRule()

    private fun nextStarted(): Intent? {
        app.idle()
        return shadowOf(app.app()).nextStartedActivity
    }

    /** The application builds its component, the splash loads the server's data and the main screen holds home. */
    @Test
    fun splashLoadsTheServerDataAndOpensTheMainScreen() {
        val main = app.startApp(MainActivity::class.java)
        val application = app.app() as ZalvadexApplication
        assertNotNull(ApplicationComponentHolder.getComponent())
        assertNotNull(application.configModule.applicationServiceLocator.configurationManager.configuration)
        app.waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_container) is HomePageFragment }
        // Nobody is logged in: the main screen puts the login page on top.
        assertEquals(LoginPageActivity::class.java.name, nextStarted()?.component?.className)
        // Analytics hears the app come to the front, and no click the driver never made.
        assertFalse(ShadowFirebaseAnalytics.named("app_enter_foreground").isEmpty())
        assertTrue(ShadowFirebaseAnalytics.named("account_add_plan_button_click").isEmpty())
    }

    /** Without a network the splash waits, and goes on once the network is back. */
    @Test
    fun splashWaitsForTheNetwork() {
        val connectivity = app.app().getSystemService(ConnectivityManager::class.java)
        val online = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val splash = app.open(app.app().packageManager.getLaunchIntentForPackage(app.app().packageName)!!)
        repeat(30) { app.idle() }
        assertNull(nextStarted())
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        app.follow(splash, MainActivity::class.java)
    }

    /** A reset-password link opens the reset screen with its token. */
    @Test
    fun deepLinkOpensItsPage() {
        app.startApp(MainActivity::class.java)
        nextStarted()
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("cezdriver://app?resetPassword=1&token=abc"), app.app(), MainActivity::class.java))
        val reset = generateSequence { nextStarted() }.first { it.component?.className != LoginPageActivity::class.java.name }
        assertEquals(ResetPasswordActivity::class.java.name, reset.component?.className)
        assertEquals("abc", reset.getStringExtra("token"))
    }

    /** A secured screen opened without a session goes to the splash, which keeps the screen's intent. */
    @Test
    fun securedScreenWithoutSessionGoesBackToTheSplash() {
        app.open(Intent(app.app(), MyStatementsPageActivity::class.java))
        val splash = nextStarted()
        assertEquals(SplashActivity::class.java.name, splash?.component?.className)
        assertEquals(MyStatementsPageActivity::class.java.name,
            splash?.getParcelableExtra<Intent>("overriding_intent")?.component?.className)
        // Logged out, the splash opens the main screen instead of the secured one.
        app.open(splash!!)
        app.waitUntil { shadowOf(app.app()).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
    }

    /** A page event on the bus opens its page. */
    @Test
    fun navigatorOpensThePageOfAnEvent() {
        app.startApp(MainActivity::class.java)
        nextStarted()
        (app.app() as ZalvadexApplication).configModule.systemServiceLocator.eventBus.publish(object : AboutPageEvent() {})
        assertEquals(AboutPageActivity::class.java.name, nextStarted()?.component?.className)
    }

    /** In the background the navigator is off, so page events open nothing until the app is back in front. */
    @Test
    fun pageEventsOpenNothingWhileTheAppIsInTheBackground() {
        app.startApp(MainActivity::class.java)
        val bus = (app.app() as ZalvadexApplication).configModule.systemServiceLocator.eventBus
        app.background()
        bus.publish(object : AboutPageEvent() {})
        assertTrue(generateSequence { nextStarted() }.none { it.component?.className == AboutPageActivity::class.java.name })
        app.foreground()
        nextStarted()
        bus.publish(object : AboutPageEvent() {})
        assertEquals(AboutPageActivity::class.java.name, nextStarted()?.component?.className)
    }

    /** With the camera permission granted, the QR button opens the scanner. */
    @Test
    fun grantedCameraPermissionOpensTheScanner() {
        val main = app.startApp(MainActivity::class.java)
        nextStarted()
        main.scanQrCode()
        assertEquals(QRCodeScanPageActivity::class.java.name, nextStarted()?.component?.className)
    }

    /** The consent screen loads the customer's consents and, once the terms are agreed, goes on to the intended page. */
    @Test
    fun consentScreenContinuesToTheIntendedPageOnceAgreed() {
        app.backend.seedCustomer("a@b.cz", "Secret123!")
        app.startApp(MainActivity::class.java)
        nextStarted()
        val auth = (app.app() as ZalvadexApplication).configModule.systemServiceLocator.authenticationService
        auth.login("a@b.cz", "Secret123!", false, null)
        app.waitUntil { auth.userAccount.isLoggedIn }
        val consent = app.open(Intent(app.app(), DriverConsentUpdateActivity::class.java)
            .putExtra("orig_intent", Intent(app.app(), AboutPageActivity::class.java))) as DriverConsentUpdateActivity
        app.waitUntil { consent.validator != null }
        consent.findViewById<CheckBox>(R.id.driver_consent_agreement).isChecked = true
        consent.findViewById<View>(R.id.driver_consent_agree_button).performClick()
        app.waitUntil { consent.isFinishing }
        assertEquals(AboutPageActivity::class.java.name, nextStarted()?.component?.className)
    }

    /** A saved language is applied to the screens that open after it. */
    @Test
    fun savedLanguageAppliesToTheNextScreens() {
        app.startApp(MainActivity::class.java)
        LanguageUtil.instance.saveLanguage("cs")
        val splash = app.open(Intent(app.app(), SplashActivity::class.java))
        assertEquals("cs", splash.resources.configuration.locales[0].language)
    }

    /** The offline event shows the offline snackbar on the screen in front. */
    @Test
    fun offlineEventShowsTheOfflineSnackbar() {
        val main = app.startApp(MainActivity::class.java)
        main.eventsWrapper.emitEvent(ApplicationOfflineEvent())
        app.waitUntil { main.snackBarManager.currentSnackBar?.popupWindow?.isShowing == true }
        assertEquals(main.getString(R.string.app_offline), main.snackBarManager.currentSnackBar?.message)
        assertTrue(main.snackBarManager.currentSnackBar?.popupWindow?.isShowing == true)
    }
}
