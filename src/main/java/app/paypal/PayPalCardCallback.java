/*
 * Bridges payment-flow callbacks to a PayPal activity. Non-null transaction info is posted as card
 * data through flow, while null info finishes the activity with a failure built from the captured
 * registration error. The posted-card response is stored in resultTask and run on handler; that
 * task either loads the PayPal redirect in the activity's web view or schedules a
 * PaymentResultTask on the UI thread. flow, handler and resultTask must be assigned before these
 * callbacks fire, and a null activity turns each callback into a no-op.
 */
package app.paypal;

import android.os.Handler;

import eu.nets.pia.PayPalError;
import eu.nets.pia.ProcessResult;
import eu.nets.pia.card.PayPalActivityLauncherInput;
import eu.nets.pia.card.RegistrationResponseCapture;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.ui.webview.PayPalActivity;

import payment.CardPaymentClient;
import payment.PaymentResultListener;

/** @noinspection deprecation*/
@Deprecated
public final class PayPalCardCallback implements PaymentResultListener {

    public final PayPalActivityLauncherInput launcherInput;
    public PayPalActivity activity;
    public Handler handler;
    public CardPaymentClient flow;
    public ResponseHandler resultTask;

    public PayPalCardCallback(PayPalActivity activity, PayPalActivityLauncherInput launcherInput) {
        this.activity = activity;
        this.launcherInput = launcherInput;
    }

    @Override
    public void onTransactionInfo(TransactionInfo info) {
        if (activity == null)
            return;
        if (info != null)
            flow.postCardData(activity.merchant, info, null, null);
        else {
            RegistrationResponseCapture regResponse = activity.registrationResponse;
            PayPalError.RegistrationResponse responseError = new PayPalError.RegistrationResponse(launcherInput.getCapturedRegistrationError());
            ProcessResult.Failure result = new ProcessResult.Failure<>(regResponse, responseError);
            activity.finishWithResult(result, new PiaResult(false, new PiaError(PiaErrorCode.TRANSACTION_INFO_NULL)));
        }
    }

    @Override
    public void onCardDataPosted(PostCardDataResponse response) {
        if (activity != null) {
            // The one resultTask is reused, so its response is overwritten before each post.
            resultTask.response = response;
            handler.post(resultTask);
        }
    }

    public final class ResponseHandler implements Runnable {
        public PostCardDataResponse response;

        @Override
        public void run() {
            if (activity == null)
                return;
            activity.setLoaderVisible(false);
            // A PAYPAL status keeps the activity open: the ok URL is stored on it, loading is
            // shown and the redirect string is loaded into the web view. Any other status is
            // finished by PaymentResultTask.
            if (response.getStatus() == PostCardDataResponse.Status.PAYPAL) {
                PayPalActivity activity = PayPalCardCallback.this.activity;
                String paypalUrl = response.getRedirectHtml();
                String successString = response.getRedirectOkUrl();
                // the cancel URL is read but not used
                response.getRedirectCancelUrl();
                activity.redirectOkUrl = successString;
                activity.setLoading(true);
                activity.threeDWebView.loadUrl(paypalUrl);
            } else
                activity.runOnUiThread(new PaymentResultTask(activity, response));
        }
    }
}
