package eu.nets.pia.ui.webview.base;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.pia.ui.PiaLifecycleController;
import eu.nets.pia.utils.FileLogger;
import ui.PiaView;

/**
 * Runs a secure web page screen's WebView: its popup window, its navigation buttons, and the redirect to the
 * page that ends the step.
 */
public final class SecureWebViewBasePresenterImpl implements PiaLifecycleController {
    public SecureWebViewBaseActivity activity;
    public WebView webView;
    private WebView popupWebView;

    public SecureWebViewBasePresenterImpl(SecureWebViewBaseActivity activity) {
        this.activity = activity;
    }

    public WebView getPopupWebView() {
        return popupWebView;
    }

    /** Opens a popup window over the page, in the same layout; null once the screen is gone. */
    public static WebView createPopupWebView(SecureWebViewBasePresenterImpl presenter) {
        if (presenter.activity == null) {
            return null;
        }
        WebView popup = new WebView(presenter.activity);
        popup.getSettings().setJavaScriptEnabled(true);
        popup.setWebViewClient(new PresenterWebViewClient(presenter));
        presenter.activity.threeDWebViewLayout.addView(popup);
        presenter.popupWebView = popup;
        return popup;
    }

    public void closePopupWindow() {
        if (popupWebView != null) {
            activity.threeDWebViewLayout.removeView(popupWebView);
            popupWebView.destroy();
            popupWebView = null;
        }
    }

    /** A page that reached the screen's redirect address ends the step. */
    public void handlePageFinished() {
        WebView current = popupWebView != null ? popupWebView : webView;
        updateNavigationButtons(true);
        String url = current != null ? current.getUrl() : null;
        if (activity != null && url != null && activity.redirectOkUrl != null && url.startsWith(activity.redirectOkUrl)) {
            activity.handleRedirect(url);
        }
    }

    /** While a page loads both buttons are off; afterwards each follows the page's history. */
    public void updateNavigationButtons(boolean pageLoaded) {
        if (activity == null || activity.backButton == null) {
            return;
        }
        WebView current = popupWebView != null ? popupWebView : webView;
        boolean back = pageLoaded && current != null && current.canGoBack();
        boolean forward = pageLoaded && current != null && current.canGoForward();
        activity.backButton.setEnabled(back);
        activity.backButton.setAlpha(back ? 1.0f : 0.3f);
        activity.forwardButton.setEnabled(forward);
        activity.forwardButton.setAlpha(forward ? 1.0f : 0.3f);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume(PiaView view) {
        activity = (SecureWebViewBaseActivity) view;
    }

    @Override
    public void stop() {
    }

    /** The page's script hands each loaded document here. */
    public final class HTMLInterceptor {
        @JavascriptInterface
        public void showHTML(String html) {
            FileLogger.log("a", "showHTML", "length", String.valueOf(html.length()));
        }
    }
}
