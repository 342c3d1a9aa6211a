/*
 * Receives the three outcomes of the Moneris payment gateway view on its payment method page. In
 * register mode, a received card is returned to the caller after a progress indicator and a short
 * delay; otherwise it is saved through the payment method service. An error shows a long toast,
 * using a resubmit message when the gateway gives no text. A cancel just closes the page.
 */
package app.zalvadex.ui;

import android.app.Activity;
import android.content.Intent;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;

public final class MonerisGatewayCallbacks implements MonerisPaymentGatewayView.OnBillingCardReceivedCallback
        , MonerisPaymentGatewayView.OnErrorReceivedCallback
        , MonerisPaymentGatewayView.OnCancelCallback {
    public final MonerisPaymentMethodPageActivity activity;

    public MonerisGatewayCallbacks(MonerisPaymentMethodPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingCardReceived(BillingCardDto card) {
        MonerisPaymentMethodPageActivity activity = this.activity;
        if (activity.isRegister) {
            ((AndroidApplicationDisplayFactory) activity.androidSystemServiceLocator.applicationDisplayFactory).showProgress(activity);
            // The result is posted on the gateway view with a 1500 ms delay, so the progress
            // indicator stays on screen before the page sets RESULT_OK and finishes.
            activity.monerisPaymentGatewayView.postDelayed(() -> {
                // A page opened for a result returns the card under "paymentmethod.result".
                Intent data = new Intent();
                data.putExtra("paymentmethod.result", card);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }, 1500L);
        } else {
            // Outside register mode, the card is wrapped in InternalBillingCardDto and saved, and
            // the page stays open.
            activity.driverServiceLocator.paymentMethodService.saveCard(new InternalBillingCardDto(card));
        }
    }

    @Override
    public void onErrorReceived(String error) {
        MonerisPaymentMethodPageActivity activity = this.activity;
        // Null and empty error strings both fall back to the resubmit-transaction message.
        if (error == null || error.isEmpty())
            ((AndroidApplicationDisplayFactory) activity.androidSystemServiceLocator.applicationDisplayFactory).showLongToastResId(R.string.error_type_BILLING_GATEWAY_RESUBMIT_TRANSACTION);
        else
            ((AndroidApplicationDisplayFactory) activity.androidSystemServiceLocator.applicationDisplayFactory).showLongToast(error);
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
