/*
 * Binds the web view and try again button of ClearingHouseLoaderView by their layout ids, through
 * ButterKnife.bind in that view's constructor. Each lookup is required, so a missing view or wrong
 * type fails with an exception naming the field.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.button.MaterialButton;

public class ClearingHouseLoaderView_ViewBinding implements Unbinder
{

	public ClearingHouseLoaderView_ViewBinding(ClearingHouseLoaderView target, View source)
	{
		target.clearingHouseWebview = Utils.findRequiredViewAsType(source, R.id.clearing_house_loader_web_view, "field 'clearingHouseWebview'", WebView.class);
        target.tryAgainButton = Utils.castView(
                Utils.findRequiredView(source, R.id.clearing_house_loader_try_again, "field 'tryAgainButton'"),
                R.id.clearing_house_loader_try_again,
                "field 'tryAgainButton'",
                MaterialButton.class
        );
	}

	@Override
	public void unbind()
	{

	}
}
