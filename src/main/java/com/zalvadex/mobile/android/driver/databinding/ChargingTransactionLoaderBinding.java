/*
 * Abstract binding that exposes a nullable loading flag; setLoading is left for a subclass to
 * store it and schedule the view update.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChargingTransactionLoaderBinding extends ViewDataBinding {

    public Boolean loading;

    public ChargingTransactionLoaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setLoading(Boolean loading);

}
