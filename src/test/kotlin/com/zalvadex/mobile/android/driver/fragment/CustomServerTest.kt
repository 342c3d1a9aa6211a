/*
 * Checks that the app fetches its data from a custom server named in its stored preferences. A
 * second Backend is started for the test, and AppRule is given two preference entries that switch
 * the custom URL on and point it at that backend's host and port; @After stops it. The test sets a
 * configuration value only on the custom backend, starts the app, and expects the configuration
 * manager to return that value.
 */
package com.zalvadex.mobile.android.driver.fragment

import backend.Backend
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Applying a custom server on the settings screen ends the app's process; started again, the app talks to that
 * server. The device holds what the screen's toggle and address field stored.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class CustomServerTest {
    private val custom = Backend.start()

    @get:Rule
    val app = AppRule("<boolean name=\"api_server_use_custom_url_pref\" value=\"true\" />",
        "<string name=\"api_server_custom_url_pref\">${custom.hostPort()}</string>")

    @After
    fun stopCustomServer() = custom.stop()

    @Test
    fun initialDataComesFromTheCustomServer() {
        // This value is set only on the custom backend, so reading it back shows which server
        // answered.
        custom.configure("DRIVER_PORTAL", "twitterAccountURL", "https://x.example/custom")
        app.startApp(MainActivity::class.java)
        val configuration = (app.app() as ZalvadexApplication).configModule.applicationServiceLocator.configurationManager
        assertEquals("https://x.example/custom", configuration.getString(ConfigurationParamType.DRIVER_PORTAL, "twitterAccountURL"))
    }
}
