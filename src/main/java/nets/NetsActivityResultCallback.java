package nets;

import androidx.activity.result.ActivityResultCallback;

import com.zalvadex.mobile.android.paymentMethods.nets.NetsGatewayService;

import eu.nets.pia.ProcessResult;

/**
 * Hands the card form's result to the Nets gateway. The source tells which screen registered it: 0 the
 * registration's drop-in step, 1 the payment methods page.
 */
public final class NetsActivityResultCallback implements ActivityResultCallback<ProcessResult<?>> {
    public final NetsGatewayService service;
    public final int source;

    public NetsActivityResultCallback(NetsGatewayService service, int source) {
        this.service = service;
        this.source = source;
    }

    @Override
    public void onActivityResult(ProcessResult<?> result) {
        service.handleResult(result);
    }
}
