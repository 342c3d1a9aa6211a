/*
 * Runs the app under Robolectric against the fake backend held by the rule. It checks that a
 * connector's status pushed over the app's websocket reaches the connector page, and that the
 * socket reconnects after the backend drops it. The order matters: the test waits for the one
 * socket, opens connector 10011 of station 1001, records its idle status text, and subscribes to
 * the station. Only then does the backend change the status.
 */
package com.zalvadex.mobile.android.core.service

import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The realtime websocket between the app in the foreground and the backend. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class RealtimeWebSocketTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aStatusChangeReachesTheOpenConnectorAndTheSocketReconnectsAfterADrop() {
        val main = app.startApp(MainActivity::class.java)
        app.waitUntil { app.backend.webSocketCount() == 1 }
        NavigatorUtils.openConnectorPage(main, 1001L, 10011L)
        val page = app.follow(main, StationSocketPageActivity::class.java)
        // Waiting until a start is allowed makes the recorded text the connector's idle text, so a
        // later change can be detected.
        app.waitUntil { page.socketChargingState?.allowStartCharge() == true }
        val available = page.socketStatusText.text.toString()
        // the station page subscribes to its station's updates this way
        (main.systemServiceLocator!!.webSocketService as AndroidWebSocketService).sendStationSubscription(arrayListOf(1001L))
        // The fixed pause lets the subscription be handled before the status change is pushed.
        Thread.sleep(300)

        app.backend.setSocketStatus(10011L, "CHARGING")

        app.waitUntil { page.socketStatusText.text.toString() != available }
        // This passes when the state is false and also when it is null.
        assertNotEquals(true, page.socketChargingState.allowStartCharge())

        app.backend.dropWebSockets()
        // After the drop, a count of one again shows that a new socket was opened.
        app.waitUntil { app.backend.webSocketCount() == 1 }
    }
}
