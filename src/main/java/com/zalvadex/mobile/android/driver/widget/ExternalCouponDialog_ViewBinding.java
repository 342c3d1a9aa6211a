/*
 * Finds the loader, the web view container and the web view of an external coupon dialog inside
 * the given source view and stores them on the dialog's fields. The ButterKnife helpers throw when
 * a view is missing or has the wrong type, so a layout lacking any of the three ids fails here at
 * bind time.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class ExternalCouponDialog_ViewBinding implements Unbinder {
  public ExternalCouponDialog_ViewBinding(ExternalCouponDialog target, View source) {
    target.externalCouponLoader = Utils.findRequiredViewAsType(source, R.id.external_coupon_loader, "field 'externalCouponLoader'", LinearLayout.class);
    target.webViewContainer = Utils.castView(Utils.findRequiredView(source, R.id.external_coupon_web_view_container, "field 'webViewContainer'"), R.id.external_coupon_web_view_container, "field 'webViewContainer'", LinearLayout.class);
    target.webView = Utils.castView(Utils.findRequiredView(source, R.id.external_coupon_web_view, "field 'webView'"), R.id.external_coupon_web_view, "field 'webView'", WebView.class);
  }

  /**
   * Does nothing, so the dialog's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
