/*
 * Each test starts the main screen, builds the app's ZalvadexFirebaseMessagingService with
 * Robolectric, calls one of its callbacks directly, and idles the app so the effects land. A
 * station push is seen on MainVM's openStationEvents flow. A smart-charging push is seen through
 * the intent it starts and the compose node that appears once the main screen takes that intent. A
 * new token is seen in a local broadcast and in the shared preferences where it is saved.
 */
package com.zalvadex.mobile.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.platform.app.InstrumentationRegistry
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainVM
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Push messages and a new push token, handed to the app's messaging service as Firebase would. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class PushMessagesTest {
    @get:Rule
    val app = AppRule()

    /**
     * A new instance per call; create() runs onCreate before a callback is used.
     */
    private fun service() = Robolectric.buildService(ZalvadexFirebaseMessagingService::class.java).create().get()

    /**
     * Same notification keys and body every time; only the click action and the extra data pairs
     * change per test.
     */
    private fun push(clickAction: String, vararg data: Pair<String, String>) {
        val bundle = Bundle()
        bundle.putString("gcm.n.e", "1")
        bundle.putString("gcm.n.body", "Your charger is ready")
        bundle.putString("gcm.n.click_action", clickAction)
        data.forEach { (key, value) -> bundle.putString(key, value) }
        service().onMessageReceived(RemoteMessage(bundle))
        // Lets the work the service posted run before the test looks for its effect.
        app.idle()
    }

    @Test
    fun aStationPushOpensThatStationOnTheMainScreen() {
        val main = app.startApp(MainActivity::class.java)
        val opened = mutableListOf<Long>()
        // Same owner and factory as the activity, so this returns the activity's own MainVM.
        val mainVm = ViewModelProvider(main, main.viewModelFactory)[MainVM::class.java]
        // Unconfined starts collecting at once, before the push is sent.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { mainVm.openStationEvents.collect { opened.add(it) } }

        push("SEND_STATION_TO_DEVICE", "stationId" to "1001")

        app.waitUntil { opened.isNotEmpty() }
        collector.cancel()
        // The stationId string "1001" arrives as the Long 1001.
        assertEquals(listOf(1001L), opened)
    }

    /** The smart-charging push opens the default smart-charging settings on the main screen. */
    @Test
    fun aSmartChargingPushOpensTheSmartChargingSettings() {
        val main = app.startApp(MainActivity::class.java)
        val title = main.getString(R.string.smart_settings_title)
        // Absent before the push, so its appearance later can only come from the push.
        assertNull(app.composeNode(main, title))

        push("SMART_CHARGING_ACTIVATION_PROMPT", "socketId" to "10011", "txToken" to "tx-1", "uuidToken" to "uuid-1")

        // Skips any other started activities until the one whose action is the push's click
        // action.
        val opened = generateSequence { shadowOf(app.app()).nextStartedActivity }.first { it.action == "SMART_CHARGING_ACTIVATION_PROMPT" }
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // the main screen is on top and opens once (single top): it takes the intent itself
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, opened)
        // Polls until the settings title is composed on the main screen.
        app.waitUntil { app.composeNode(main, title) != null }
    }

    @Test
    fun aNewTokenIsStoredAndBroadcast() {
        app.startApp(MainActivity::class.java)
        val heard = mutableListOf<String?>()
        // Registered before onNewToken, so the list holds only what that call broadcasts.
        LocalBroadcastManager.getInstance(app.app()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                heard.add(intent.getStringExtra("token"))
            }
        }, IntentFilter("tokenReceiver"))

        service().onNewToken("new-token")
        app.idle()

        // Exactly one broadcast, carrying the token under the "token" extra.
        assertEquals(listOf("new-token"), heard)
        // Reads back the preferences file the token service writes to and the key it stores the
        // token under.
        val stored = app.app().getSharedPreferences("com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService", Context.MODE_PRIVATE)
        assertEquals("new-token", stored.getString("zalvadex_token_key", null))
    }
}
