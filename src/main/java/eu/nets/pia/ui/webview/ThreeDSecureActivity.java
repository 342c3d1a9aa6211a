/*
 * Shows the 3-D Secure html it receives in its intent and turns the page's end into the process
 * result. The result is success for responseCode=OK and failure otherwise; closing the screen is a
 * cancellation.
 */
package eu.nets.pia.ui.webview;

import android.net.Uri;
import android.os.Bundle;

import eu.nets.pia.CardProcessError;
import eu.nets.pia.ProcessResult;
import eu.nets.pia.TerminalRequestError;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.ui.webview.base.SecureWebViewBaseActivity;

/**
 * Shows the terminal's 3-D Secure page for a posted card. The page ends on the transaction's redirect
 * address, whose responseCode tells the outcome.
 */
public final class ThreeDSecureActivity extends SecureWebViewBaseActivity {
    /**
     * Starts true, so the screen reports loading until the first redirect is handled.
     */
    private boolean loading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String html = getIntent().getStringExtra("bundle_html");
        // With the redirect address as the base URL, relative links in the html resolve against
        // it; the html is read as UTF-8.
        threeDWebView.loadDataWithBaseURL(redirectOkUrl, html, "text/html", "utf-8", null);
    }

    @Override
    public void handleRedirect(String url) {
        loading = false;
        if ("OK".equals(Uri.parse(url).getQueryParameter("responseCode"))) {
            finishWithResult(new ProcessResult.Success(registrationResponse), new PiaResult(true));
        } else {
            finishWithResult(new ProcessResult.Failure<>(registrationResponse,
                    new CardProcessError.TerminalRequest<>(new TerminalRequestError.ResponseContainsError(url))), new PiaResult(false));
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void closeScreen() {
        finishWithResult(new ProcessResult.Cancellation(registrationResponse), new PiaResult(false));
    }
}
