package com.zalvadex.mobile.android.driver.widget.otp;

import android.content.Context;

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter;

import java.util.Map;

/**
 * Shows the entry value. The key is what gets stored as the tax office on submit.
 */
class OTPPersonDialog$4 extends MaterialSpinnerAdapter<Map.Entry<String, String>> {
    @Override
    public final String itemToString(Map.Entry<String, String> item) {
        return item.getValue();
    }

    public OTPPersonDialog$4(Context context) {
        super(context);
    }
}
