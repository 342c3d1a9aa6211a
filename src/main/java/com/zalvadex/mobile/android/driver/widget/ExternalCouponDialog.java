/*
 * Shows an externally hosted coupon page in a WebView inside a near-full-screen transparent
 * dialog. The constructor sizes the window, injects services and builds the page URL from the
 * APP_SERVER externalCouponDataURL setting plus the property id and optional country. It then
 * starts loading the page and shows itself, so constructing the dialog is enough to display it. A
 * loader stays visible until a page finishes loading, a load error shows a toast with the error
 * description and closes the dialog, and links the page navigates to go out through an ACTION_VIEW
 * intent.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.material.MaterialAlertDialog;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;

public class ExternalCouponDialog extends MaterialAlertDialog {

    public static final int NO_FLAGS = 0;

    @Inject public AndroidSystemServiceLocator systemServiceLocator;
    @Inject public AndroidDriverApplicationServiceLocator driverServiceLocator;

    @BindView(R.id.external_coupon_web_view) WebView webView;
    @BindView(R.id.external_coupon_web_view_container) LinearLayout webViewContainer;
    @BindView(R.id.external_coupon_loader) LinearLayout externalCouponLoader;

    public ExternalCouponDialog(Context context, String country, Long propertyId) {
        super(context, R.style.MaterialAlertDialogStyle_Transparent_Wide);

        // The window takes 90% of the screen's width and height, truncated to whole pixels: a 1080
        // by 2400 display gives 972 by 2160.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
        getWindow().setLayout(width, height);

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // ADJUST_RESIZE makes the window resize when the soft keyboard opens, rather than pan.
        wlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setAttributes(wlp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Injection has to come before the URL is built below, because that step reads
        // driverServiceLocator.
        ZalvadexApplication.getApplicationComponent(getContext()).inject(this);


        @SuppressLint("InflateParams") View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_external_coupon, null, false);
        setView(v);
        ButterKnife.bind(this, v);

        v.findViewById(R.id.external_coupon_close).setOnClickListener(button -> dismiss());
        // JavaScript and content access are on, and file and file-URL access are off. Mixed
        // content follows compatibility mode, pages are scaled to fit through wide viewport and
        // overview mode, and the cache is bypassed on every load.
        WebSettings s = webView.getSettings();
        s.setAllowContentAccess(true);
        s.setJavaScriptEnabled(true);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowFileAccess(false);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webview, String url) {
                // Swaps the loader for the page once loading finishes.
                externalCouponLoader.setVisibility(View.GONE);
                webViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webview, errorCode, description, failingUrl);

                // The toast and dismiss happen only when injection supplied the locator.
                if (systemServiceLocator != null) {
                    ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(description);
                    dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // open links outside the dialog
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(browserIntent);
                // Returning true stops the WebView from loading the URL itself.
                return true;
            }
        });

        // With propertyId 42 and country DE this yields the base URL plus ?property=42&country=de.
        // A null or empty country adds nothing.
        String url = driverServiceLocator.configurationManager.getString(ConfigurationParamType.APP_SERVER, "externalCouponDataURL")
                + "?property=" + propertyId;
        if (country != null && !country.isEmpty()) {
            url += "&country=" + country.toLowerCase();
        }
        webView.loadUrl(url);

        // Shows itself at the end of construction, which also logs the analytics event.
        show();
    }

    @Override
    public final void show() {
        super.show();
        // The event is logged on every call to show, not just the first.
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.external_coupon_page_show);
    }
}
