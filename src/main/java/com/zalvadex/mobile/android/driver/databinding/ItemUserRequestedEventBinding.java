/*
 * Declares no view fields and passes its constructor arguments straight to the base binding.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemUserRequestedEventBinding extends ViewDataBinding {
    public ItemUserRequestedEventBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
