/*
 * Handles the payment method page's remove and make-default buttons. Each click opens a yes/no
 * dialog, and the yes button's listener does the actual work. Removal uses one wording for a card
 * that is both the only card and the default, and another wording for every other case. Both
 * removal dialogs give the same activity and service to PaymentMethodRemoveListener. Making a card
 * default is confirmed through GenericDialogClickListener action 1.
 */
package app.zalvadex.ui;

import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class PaymentMethodClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentMethodPageActivity activity;

    public PaymentMethodClickListener(PaymentMethodPageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PaymentMethodPageActivity activity = this.activity;
        switch (action) {
            case 0:
                // If no billing card is shown, the remove button does nothing.
                if (activity.billingCard != null) {
                    PaymentMethodService service = activity.serviceLocator.paymentMethodService;
                    // The stronger warning appears only when the service holds exactly one card
                    // and the shown card is the default. Example: with two cards, removing the
                    // default one gets the ordinary dialog. A single non-default card also gets
                    // the ordinary dialog.
                    if (((AndroidPaymentMethodService) service).cards.size() == 1 && activity.billingCard.isDefault()) {
                        new MaterialAlertDialogBuilder(activity, 0)
                                .setTitle(R.string.activity_payment_method_remove_last_title)
                                .setMessage(R.string.activity_payment_method_remove_last_content)
                                .setNegativeButton(R.string.common_no, null)
                                .setPositiveButton(R.string.common_yes, new PaymentMethodRemoveListener(activity, service, 0))
                                .show();
                    } else {
                        new MaterialAlertDialogBuilder(activity, 0)
                                .setTitle(R.string.activity_payment_method_remove_title)
                                .setMessage(R.string.activity_payment_method_remove_content)
                                .setNegativeButton(R.string.common_no, null)
                                .setPositiveButton(R.string.common_yes, new PaymentMethodRemoveListener(activity, service, 1))
                                .show();
                    }
                }
                break;

            // Every action other than 0 is treated as the make-default button.
            default:
                new MaterialAlertDialogBuilder(activity, 0)
                        .setTitle(R.string.activity_payment_method_default)
                        .setMessage(R.string.activity_payment_method_default_content)
                        .setNegativeButton(R.string.common_no, null)
                        .setPositiveButton(R.string.common_yes, new GenericDialogClickListener(activity, 1))
                        .show();
                break;
        }
    }
}
