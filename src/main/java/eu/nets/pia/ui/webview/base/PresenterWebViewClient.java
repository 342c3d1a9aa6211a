/*
 * Handles page loading for the presenter's WebView. It shows the loader when a page starts and
 * hides it when the page finishes, and it keeps the navigation buttons updated. After each page
 * load it pushes the page markup to the HTMLInterceptor JavaScript interface, then tells the
 * presenter the page finished.
 */
package eu.nets.pia.ui.webview.base;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import eu.nets.pia.utils.FileLogger;

public final class PresenterWebViewClient extends WebViewClient {

    public final SecureWebViewBasePresenterImpl presenter;

    public PresenterWebViewClient(SecureWebViewBasePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // This runs script in the page that sends its full html markup to the interface registered
        // as HTMLInterceptor in the activity's onCreate. It needs JavaScript enabled.
        view.loadUrl("javascript:window.HTMLInterceptor.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

        // URLs that contain "html" anywhere are not logged here.
        if (!url.contains("html")) {
            FileLogger.log("a", "onPageFinished", "URL", url);
        }

        // The loader is hidden only when the activity reports isLoading, and nothing is done if
        // the activity is null.
        if (presenter.activity != null && presenter.activity.isLoading()) {
            presenter.activity.setLoaderVisible(false);
        }
        presenter.handlePageFinished();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (presenter.activity != null) {

            if (presenter.activity.isLoading()) {
                presenter.activity.setLoaderVisible(true);
            }

            presenter.updateNavigationButtons(false);
            presenter.updateNavigationButtons(false);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        FileLogger.log("a", "shouldOverrideUrlLoading", "URL", url);
        // Returning false lets the WebView load every URL itself, so this method only logs the
        // URL.
        return false;
    }
}
