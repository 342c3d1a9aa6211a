/*
 * ButterKnife binding that finds payment_view in the inflated layout and assigns it to the
 * activity's monerisPaymentGatewayView field.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;

public class MonerisPaymentMethodPageActivity_ViewBinding implements Unbinder {

    public MonerisPaymentMethodPageActivity_ViewBinding(final MonerisPaymentMethodPageActivity target, View source) {
        // Throws when the id is missing or the view is not a MonerisPaymentGatewayView, so the
        // layout must provide it.
        target.monerisPaymentGatewayView = (MonerisPaymentGatewayView) Utils.findRequiredViewAsType(source, R.id.payment_view, "field 'monerisPaymentGatewayView'", MonerisPaymentGatewayView.class);
    }

    @Override
    public void unbind() {

    }
}
