/*
 * Base screen that hosts a WebView for a payment verification flow, with back, forward and close
 * buttons and a loader overlay. onCreate builds a SecureWebViewBasePresenterImpl and wires the
 * view fields through the activity the presenter holds. It attaches PresenterWebChromeClient and
 * PresenterWebViewClient, so page events and popup windows go back to that presenter. Navigation
 * goes to the presenter's popup WebView while one exists, otherwise to the main WebView.
 * Subclasses supply isLoading, which gates loader changes, and handleRedirect.
 */
package eu.nets.pia.ui.webview.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.pia.ui.PiaBaseActivity;
import app.pia.ui.PiaLifecycleController;

import com.zalvadex.mobile.android.cez.driver.R;

import eu.nets.pia.PiaInterfaceConfiguration;
import eu.nets.pia.ui.themes.PiaTheme;
import eu.nets.pia.utils.FileLogger;

import app.core.LocaleContextWrapper;

public abstract class SecureWebViewBaseActivity extends PiaBaseActivity implements SecureWebViewContract, View.OnClickListener {

    private static final String BUNDLE_REDIRECT_OK = "bundle_redirect_ok";

    private static final String BUNDLE_HTML_CANCEL = "bundle_html_cancel";

    /**
     * This is read from saved state or intent extras in onCreate and written back in
     * onSaveInstanceState, so it survives recreation.
     */
    public String redirectOkUrl;

    public WebView threeDWebView;

    public RelativeLayout loaderLayout;

    public ImageView backButton, forwardButton, closeButton;

    public LinearLayout bottomNavigationContainer;

    public FrameLayout threeDWebViewLayout;

    public ProgressBar progressIndicator;

    public int navigationItemsColor;
    public SecureWebViewBasePresenterImpl presenter;

    @Override
    public final void attachBaseContext(Context baseContext) {
        Context context;
        // The base context is wrapped for locale only when a language is configured. Otherwise the
        // system context is used as it is.
        if (PiaInterfaceConfiguration.getInstance().getPiaLanguage() != null) {
            context = LocaleContextWrapper.wrap(baseContext);
        } else {
            context = baseContext;
        }
        super.attachBaseContext(context);
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open popup first and leaves the screen only when no popup exists.
        if (presenter.getPopupWebView() != null) {
            presenter.closePopupWindow();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_back) {
            if (presenter.getPopupWebView() != null) {
                WebView wv = presenter.getPopupWebView();
                if (wv.canGoBack()) {
                    wv.goBack();
                }
            } else {
                // The main WebView can be null here after onDestroy, which is why it is checked,
                // unlike the popup.
                WebView wv = presenter.webView;
                if (wv != null) {
                    if (wv.canGoBack()) {
                        wv.goBack();
                    }
                }
            }
        } else if (v.getId() == R.id.action_forward) {
            if (presenter.getPopupWebView() != null) {
                WebView wv = presenter.getPopupWebView();
                if (wv.canGoForward()) {
                    wv.goForward();
                }
            } else {
                WebView wv = presenter.webView;
                if (wv != null) {
                    if (wv.canGoForward()) {
                        wv.goForward();
                    }
                }
            }
        } else if (v.getId() == R.id.action_close) {
            // The loader is hidden before closing, so a popup or screen closed mid-load does not
            // leave the overlay visible.
            if (isLoading()) {
                setLoaderVisible(false);
            }

            if (presenter.getPopupWebView() != null) {
                presenter.closePopupWindow();
            } else {
                closeScreen();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.secure_webview_base_activity);

        FileLogger.log("a", "onCreate", "starting WebView payment secure process");

        SecureWebViewBasePresenterImpl impl = new SecureWebViewBasePresenterImpl(this);
        presenter = impl;
        // The screen is set up through the activity held by the presenter
        SecureWebViewBaseActivity activity = impl.activity;

        Bundle bundle;
        // Saved state wins over intent extras, so a recreated screen keeps the URL it saved rather
        // than the one it was started with.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = activity.getIntent().getExtras();
        }

        if (bundle != null) {
            activity.redirectOkUrl = bundle.getString(BUNDLE_REDIRECT_OK);
            bundle.getString(BUNDLE_HTML_CANCEL);
        }

        activity.navigationItemsColor = PiaTheme.getUiTheme(activity).getWebViewNavigationBarItemsColor();

        activity.loaderLayout = activity.findViewById(R.id.custom_loader);
        LinearLayout llViewContainer = activity.findViewById(R.id.view_container_ll);
        activity.bottomNavigationContainer = activity.findViewById(R.id.bottom_navigation_container_ll);

        activity.threeDWebViewLayout = activity.findViewById(R.id.three_d_wv_layout);
        activity.threeDWebView = activity.findViewById(R.id.three_d_wv);

        activity.progressIndicator = activity.findViewById(R.id.progress_indicator_pb);

        activity.backButton = activity.findViewById(R.id.action_back);
        activity.forwardButton = activity.findViewById(R.id.action_forward);
        activity.closeButton = activity.findViewById(R.id.action_close);

        SecureWebViewBasePresenterImpl activityPresenter = activity.presenter;
        WebView webView = activity.threeDWebView;
        // The presenter needs this WebView reference before the clients are attached, because
        // their callbacks act through the presenter.
        activityPresenter.webView = webView;
        SecureWebViewBaseActivity presenterActivity = activityPresenter.activity;
        if (presenterActivity != null) {
            presenterActivity.setCloseIcon(R.drawable.ic_close);
        }

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        // Popups need both of these settings. Without multiple-window support the WebView never
        // calls onCreateWindow on the chrome client.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);

        // The name must match window.HTMLInterceptor in the script that PresenterWebViewClient
        // injects.
        webView.addJavascriptInterface(activityPresenter.new HTMLInterceptor(), "HTMLInterceptor");

        webView.setWebChromeClient(new PresenterWebChromeClient(activityPresenter));
        webView.setWebViewClient(new PresenterWebViewClient(activityPresenter));
        activity.backButton.setOnClickListener(activity);
        activity.forwardButton.setOnClickListener(activity);
        activity.closeButton.setOnClickListener(activity);

        // mutate gives each button its own drawable state, so the tint does not spread to other
        // users of the same drawable.
        activity.backButton.getDrawable().mutate().setColorFilter(activity.navigationItemsColor, PorterDuff.Mode.SRC_IN);
        activity.forwardButton.getDrawable().mutate().setColorFilter(activity.navigationItemsColor, PorterDuff.Mode.SRC_IN);

        // Passing true also clears cached disk files, so each session starts with an empty cache.
        activity.threeDWebView.clearCache(true);

        impl.updateNavigationButtons(false);
        if (activity != null) {
            // Forward starts disabled and dimmed to 30 percent opacity.
            activity.forwardButton.setEnabled(false);
            activity.forwardButton.setAlpha(0.3f);
        }
    }

    @Override
    public void onDestroy() {
        // Child views are removed and both clients detached before destroy, so no callbacks reach
        // the nulled presenter.
        threeDWebViewLayout.removeAllViews();
        presenter = null;
        threeDWebView.stopLoading();
        threeDWebView.setWebChromeClient(null);
        threeDWebView.setWebViewClient(null);
        threeDWebView.destroy();
        threeDWebView = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Theme colors are reapplied on every resume, so a theme changed while paused shows up
        // here.
        bottomNavigationContainer.setBackgroundColor(PiaTheme.getUiTheme(this).getWebViewNavigationBarColor());


        navigationItemsColor = PiaTheme.getUiTheme(this).getWebViewNavigationBarItemsColor();
        backButton.getDrawable().mutate().setColorFilter(navigationItemsColor, PorterDuff.Mode.SRC_IN);
        forwardButton.getDrawable().mutate().setColorFilter(navigationItemsColor, PorterDuff.Mode.SRC_IN);
        closeButton.getDrawable().mutate().setColorFilter(navigationItemsColor, PorterDuff.Mode.SRC_IN);
        progressIndicator.getIndeterminateDrawable().setColorFilter(PiaTheme.getUiTheme(this).getWebViewLoaderColor(), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_REDIRECT_OK, redirectOkUrl);
    }

    @Override
    public final PiaLifecycleController getLifecycleController() {
        // This returns null after onDestroy has cleared the presenter.
        return presenter;
    }

    public final void setCloseIcon(int iconResId) {
        // Nothing happens before the buttons are looked up. The tint uses the current
        // navigationItemsColor, so it should be set first.
        if (closeButton != null) {
            closeButton.setImageDrawable(ContextCompat.getDrawable(this, iconResId));
            closeButton.getDrawable().mutate().setColorFilter(navigationItemsColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public abstract void handleRedirect(String url);

    public final void setLoaderVisible(boolean isLoaderVisible) {
        if (isLoaderVisible) {
            loaderLayout.setVisibility(View.VISIBLE);
        } else {
            loaderLayout.setVisibility(View.GONE);
        }
        // Each call replaces the touch listener with a new one built with the same visibility
        // flag.
        threeDWebView.setOnTouchListener(new WebViewTouchListener(isLoaderVisible));
    }

    /**
     * PresenterWebViewClient and onClick change the loader only when this returns true.
     */
    public abstract boolean isLoading();
}
