/*
 * Keeps references to the pricing row's details button, container, title and value text views,
 * stored once from the constructor arguments.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ItemPricingViewBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final MaterialButton detailsButton;
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView variableView;

    /**
     * The button comes first and the container third. ItemPricingViewBindingImpl fills these
     * parameters from slots 4, 2, 1 and 3 of its mapped array.
     */
    public ItemPricingViewBinding(DataBindingComponent dataBindingComponent, View view, MaterialButton materialButton, TextView textView, LinearLayout linearLayout, TextView textView2) {
        super(dataBindingComponent, view, 0);
        this.detailsButton = materialButton;
        this.titleView = textView;
        this.container = linearLayout;
        this.variableView = textView2;
    }
}
