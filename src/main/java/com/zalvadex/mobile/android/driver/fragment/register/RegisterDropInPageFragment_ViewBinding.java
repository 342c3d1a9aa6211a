/*
 * Binds the fragment's titleTv to the view with id title under the given root, using the R class
 * from com.lanviza.sdk. findRequiredViewAsType throws if that view is missing or is not a
 * TextView.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviza.sdk.R;

public class RegisterDropInPageFragment_ViewBinding implements Unbinder {
    public RegisterDropInPageFragment_ViewBinding(RegisterDropInPageFragment target, View source) {
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    }

    public void unbind() {
        return;
    }
}
