/*
 * Attaches the hide-suspended check box to CardsFilterPageActivity and makes the layout's reset
 * button call the activity's reset method.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public class CardsFilterPageActivity_ViewBinding implements Unbinder {
    public final View resetButton;

    public CardsFilterPageActivity_ViewBinding(CardsFilterPageActivity target, View source) {
        target.hideSuspended = Utils.findRequiredViewAsType(source, R.id.cards_filter_suspended_hide, "field 'hideSuspended'", MaterialCheckBox.class);
        resetButton = Utils.findRequiredView(source, R.id.cards_filter_reset_button, "method 'reset'");
        // The debouncing listener ignores repeat taps that arrive before it resets, so reset and
        // its finish run once per burst of clicks.
        resetButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reset();
            }
        });
    }
    @Override
    public void unbind() {
    }
}
