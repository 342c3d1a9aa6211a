/*
 * Assigns the web view with the payment gateway id to the target's web view field; a missing view,
 * or one that is not a WebView, fails with an exception naming the field.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class MonerisPaymentGatewayView_ViewBinding implements Unbinder
{

	public MonerisPaymentGatewayView_ViewBinding(MonerisPaymentGatewayView target, View source)
	{
		target.monerisPaymentGatewayWebview = Utils.findRequiredViewAsType(source, R.id.moneris_payment_gateway_web_view, "field 'monerisPaymentGatewayWebview'", WebView.class);
	}

	@Override
	public void unbind()
	{

	}
}
