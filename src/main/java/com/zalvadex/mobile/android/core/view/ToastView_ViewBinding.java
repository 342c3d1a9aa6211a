/*
 * Fills ToastView's text and icon fields from the given source view by resource id, and fails if
 * either view is missing or of the wrong type.
 */
package com.zalvadex.mobile.android.core.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class ToastView_ViewBinding implements Unbinder {

    public ToastView_ViewBinding(ToastView target, View source) {
        target.text = Utils.findRequiredViewAsType(source, R.id.toast_text, "field 'text'", TextView.class);
        target.icon = Utils.castView(Utils.findRequiredView(source, R.id.toast_icon, "field 'icon'"), R.id.toast_icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
