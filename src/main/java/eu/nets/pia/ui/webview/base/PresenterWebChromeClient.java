/*
 * Routes popup window events from a WebView to the presenter, which creates and closes a separate
 * popup WebView.
 */
package eu.nets.pia.ui.webview.base;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class PresenterWebChromeClient extends WebChromeClient {

    public final SecureWebViewBasePresenterImpl presenter;

    public PresenterWebChromeClient(SecureWebViewBasePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // Intercept event for popup window close inside WebView
        presenter.closePopupWindow();
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Creates new WebView for popup window inside current one
        WebView newWebView = SecureWebViewBasePresenterImpl.createPopupWebView(presenter);
        // Returning false tells the WebView that no window was created, so the page's popup
        // request is dropped.
        if (newWebView == null) {
            return false;
        }

        // The message carries a WebViewTransport. The new view must be set on it before
        // sendToTarget, or the popup content has no view to load into.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }
}
