package com.zalvadex.mobile.android.driver.widget.otp;

import android.content.Context;

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter;

import java.util.Map;

/**
 * Displays the entry value. The entry itself stays the selected item, so its key remains
 * available.
 */
class OTPPersonDialog$5 extends MaterialSpinnerAdapter<Map.Entry<String, String>> {
    @Override
    public final String itemToString(Map.Entry<String, String> item) {
        return item.getValue();
    }

    public OTPPersonDialog$5(Context context) {
        super(context);
    }
}
