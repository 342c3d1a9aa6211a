/*
 * Abstract station page binding that only passes the component, root view and field count to
 * ViewDataBinding.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityStationPageBinding extends ViewDataBinding {

    public ActivityStationPageBinding(Object bindingComponent, View root,
                                      int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
