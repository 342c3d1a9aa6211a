/*
 * Binds CouponActivity's views: it assigns the coupon input field and attaches a debounced click
 * listener to the scan view that calls openScan.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;

public class CouponActivity_ViewBinding implements Unbinder {
    public final View scanView;

    public CouponActivity_ViewBinding(final CouponActivity activity, View view) {
        // Throws if the view is missing or is not a Material3InputEditText, so the layout must
        // contain it.
        activity.couponIn = Utils.findRequiredViewAsType(view, R.id.act_coupon_input, "field 'couponIn'", Material3InputEditText.class);

        scanView = Utils.findRequiredView(view, R.id.act_coupon_scan, "method 'openScan'");
        // The debouncing listener ignores repeat taps until the first one has been handled.
        scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.openScan();
            }
        });
    }

  @Override
  public void unbind() {
  }
}
