/*
 * Abstract binding for the splash layout; it passes its arguments straight to ViewDataBinding and
 * adds no views.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    public ActivitySplashBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }
}
