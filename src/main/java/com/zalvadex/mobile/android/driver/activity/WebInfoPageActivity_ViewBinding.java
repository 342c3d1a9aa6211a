/*
 * Binds the WebView with id activity_info_web_view to WebInfoPageActivity.webView, throwing on a
 * missing or wrongly typed view; unbind() clears nothing.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class WebInfoPageActivity_ViewBinding implements Unbinder {
  public WebInfoPageActivity_ViewBinding(final WebInfoPageActivity target,
      View source) {
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_info_web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
