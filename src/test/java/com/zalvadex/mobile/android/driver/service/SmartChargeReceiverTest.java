package com.zalvadex.mobile.android.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.android.testing.AppRule;
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 50: the smart-charging push's action hands the session's tokens to the screen on top and closes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SmartChargeReceiverTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void pushActionForwardsTheSessionToTheScreenOnTop() {
        app.startApp(MainActivity.class);
        Activity receiver = app.open(new Intent("SMART_CHARGING_ACTIVATION_PROMPT").setClass(app.app(), SmartChargeReceiver.class)
                .putExtra("socketId", "10011").putExtra("txToken", "tx-1").putExtra("uuidToken", "uuid-1"));
        assertTrue(receiver.isFinishing());
        Intent forwarded;
        do {
            forwarded = shadowOf(app.app()).getNextStartedActivity();
        } while (forwarded != null && !forwarded.hasExtra("txToken"));
        assertNotNull(forwarded);
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("10011", forwarded.getStringExtra("socketId"));
        assertEquals("tx-1", forwarded.getStringExtra("txToken"));
    }
}
