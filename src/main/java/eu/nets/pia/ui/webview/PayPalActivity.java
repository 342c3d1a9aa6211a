/*
 * Runs a PayPal payment in a web page screen. On creation it makes a callback the listener of a
 * new payment client and registers the payment on a background thread while the loader shows. When
 * a page reaches the redirect address, its responseCode decides between success and failure;
 * closing the screen counts as a cancellation.
 */
package eu.nets.pia.ui.webview;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.paypal.PayPalCardCallback;
import eu.nets.pia.PayPalError;
import eu.nets.pia.ProcessResult;
import eu.nets.pia.TerminalRequestError;
import eu.nets.pia.card.PayPalActivityLauncherInput;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.ui.webview.base.SecureWebViewBaseActivity;
import payment.CardPaymentClient;

/**
 * Pays through PayPal: registers the payment, posts it to the terminal, and shows the PayPal page the
 * terminal sends to, until it returns to the transaction's redirect address.
 */
public final class PayPalActivity extends SecureWebViewBaseActivity {
    public MerchantInfo merchant;
    public boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalActivityLauncherInput input = (PayPalActivityLauncherInput) registrationResponse;
        PayPalCardCallback callback = new PayPalCardCallback(this, input);
        // All of the callback's fields are set before the thread starts at the end of this method,
        // so the task never runs with a half-wired callback.
        callback.handler = new Handler(Looper.getMainLooper());
        callback.flow = new CardPaymentClient();
        callback.resultTask = callback.new ResponseHandler();
        callback.flow.listener = callback;
        setLoaderVisible(true);
        new Thread(callback.flow.new RegisterPaymentTask(input)).start();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void handleRedirect(String url) {
        loading = false;
        // A missing responseCode gives null, which counts as failure, so only an address carrying
        // responseCode=OK succeeds; a failure keeps the whole address in its error.
        if ("OK".equals(Uri.parse(url).getQueryParameter("responseCode"))) {
            finishWithResult(new ProcessResult.Success(registrationResponse), new PiaResult(true));
        } else {
            finishWithResult(new ProcessResult.Failure<>(registrationResponse,
                    new PayPalError.TerminalRequest<>(new TerminalRequestError.ResponseContainsError(url))), new PiaResult(false));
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
