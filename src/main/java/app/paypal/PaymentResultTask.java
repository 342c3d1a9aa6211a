/*
 * Turns a posted-card response into the activity's final result. A SUCCESS status finishes with a
 * success wrapping the registration capture and a positive PiaResult; every other status finishes
 * with a failure carrying the response's terminal request error and its PiaError.
 * PayPalCardCallback schedules it with runOnUiThread.
 */
package app.paypal;

import android.util.Pair;

import eu.nets.pia.PayPalError;
import eu.nets.pia.ProcessResult;
import eu.nets.pia.TerminalRequestError;
import eu.nets.pia.card.RegistrationResponseCapture;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.ui.webview.PayPalActivity;

public final class PaymentResultTask implements Runnable {

    public final PayPalActivity activity;
    public final PostCardDataResponse response;

    public PaymentResultTask(PayPalActivity activity, PostCardDataResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        PostCardDataResponse.Status status = response.getStatus();
        RegistrationResponseCapture capture = activity.registrationResponse;
        // Only SUCCESS counts as success; any other status, including PAYPAL if one reaches here,
        // takes the failure branch.
        if (status == PostCardDataResponse.Status.SUCCESS) {
            Pair<ProcessResult.Success, PiaResult> result = Pair.create(new ProcessResult.Success(capture), new PiaResult(true));
            activity.finishWithResult(result.first, result.second);
        } else {
            TerminalRequestError terminalRequestError = response.getTerminalRequestError();
            PayPalError.TerminalRequest requestError = new PayPalError.TerminalRequest<>(terminalRequestError);
            ProcessResult.Failure failure = new ProcessResult.Failure<>(capture, requestError);
            PiaError error = response.getError();
            Pair<ProcessResult.Failure, PiaResult> result = Pair.create(failure, new PiaResult(false, error));
            activity.finishWithResult(result.first, result.second);
        }
    }
}
