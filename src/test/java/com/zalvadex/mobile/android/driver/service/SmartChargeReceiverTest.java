package com.zalvadex.mobile.android.driver.service;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.android.testing.AppRule;
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The smart-charging push's click hands the session's tokens to the screen on top, which opens the smart settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SmartChargeReceiverTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void pushClickOnTheMainScreenOpensTheSmartChargingSettings() {
        MainActivity main = app.startApp(MainActivity.class);
        String title = main.getString(R.string.smart_settings_title);
        Activity receiver = app.open(new Intent("SMART_CHARGING_ACTIVATION_PROMPT").setClass(app.app(), SmartChargeReceiver.class)
                .putExtra("socketId", "10011").putExtra("txToken", "tx-1").putExtra("uuidToken", "uuid-1"));
        assertTrue(receiver.isFinishing());
        // the trampoline hands the push to the main screen, on top, which opens the smart-charging settings
        MainActivity opened = app.follow(receiver, MainActivity.class);
        assertNotSame(main, opened);
        app.waitUntil(() -> app.composeNode(opened, title) != null);
    }
}
