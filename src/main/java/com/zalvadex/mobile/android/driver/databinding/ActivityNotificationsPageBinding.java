/*
 * Abstract notifications-page binding with no view fields, whose constructor forwards the
 * component, root and caller-chosen local field count unchanged.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityNotificationsPageBinding extends ViewDataBinding {

    public ActivityNotificationsPageBinding(Object _bindingComponent, View _root,  int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
