/*
 * Checks the coupon screen for a charging coupon, opened directly once the app has started. A code
 * the server refuses must set an error on the field and leave the screen open. An accepted code
 * must close the screen with the code in its result intent.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.android.testing.AppRule;
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability;
import com.zalvadex.mobile.core.model.api.enums.CouponType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A charging coupon typed at the connector is checked by the server; an expired one is refused on the field. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CouponActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void validCouponGoesBackAndAnExpiredOneIsRefused() {
        app.startApp(MainActivity.class);
        // The intent built by CouponActivity.createIntent carries the CHARGING type and the id 11.
        CouponActivity page = (CouponActivity) app.open(CouponActivity.createIntent(app.app(), CouponType.CHARGING, 11L));

        // The field shows its errors on the text input layout around it.
        TextInputLayout field = (TextInputLayout) page.couponIn.getParent().getParent();
        page.couponIn.setText("OLD2020");
        page.submitCoupon();
        // The wait passes on the error alone, and the screen must still be open after it.
        app.waitUntil(() -> field.getError() != null);
        assertFalse(page.isFinishing());

        page.couponIn.setText("CHARGE50");
        page.submitCoupon();
        // The accepted code closes the screen.
        app.waitUntil(page::isFinishing);
        // The code typed comes back under the coupon extra.
        assertEquals("CHARGE50", shadowOf(page).getResultIntent().getStringExtra("coupon"));
    }
}
