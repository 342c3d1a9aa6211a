/*
 * Abstract binding for a layout built around a ComposeView; it keeps that view in a public field
 * and tells the base class it observes no fields.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySocketPricingDetailsBinding extends ViewDataBinding {

    public final ComposeView composeView;

    public ActivitySocketPricingDetailsBinding(DataBindingComponent component, View view, ComposeView composeView) {
        super(component, view, 0);
        this.composeView = composeView;
    }
}
