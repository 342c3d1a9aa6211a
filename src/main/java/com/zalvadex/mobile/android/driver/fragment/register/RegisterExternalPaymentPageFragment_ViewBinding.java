/*
 * Binds RegisterExternalPaymentPageFragment's clearingHouseLoaderView to the
 * clearing_house_loader_view view under the given root. findRequiredViewAsType throws when the
 * view is missing or of another type, and unbind leaves the field set.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;

public class RegisterExternalPaymentPageFragment_ViewBinding implements Unbinder {
    public RegisterExternalPaymentPageFragment_ViewBinding(RegisterExternalPaymentPageFragment target, View source) {
        target.clearingHouseLoaderView = Utils.findRequiredViewAsType(source, R.id.clearing_house_loader_view, "field 'clearingHouseLoaderView'", ClearingHouseLoaderView.class);
    }

    public void unbind() {
        return;
    }
}
