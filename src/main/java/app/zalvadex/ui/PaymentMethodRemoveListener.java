/*
 * When the user confirms a removal dialog, removes the payment page's current billing card through
 * the given service. Both action codes do the same thing and differ only in which dialog wording
 * led here.
 */
package app.zalvadex.ui;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;

public final class PaymentMethodRemoveListener implements DialogInterface.OnClickListener {
    public final int action;
    public final PaymentMethodPageActivity activity;
    public final PaymentMethodService service;

    public PaymentMethodRemoveListener(PaymentMethodPageActivity activity, PaymentMethodService service, int action) {
        this.action = action;
        this.activity = activity;
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // billingCard is read when the button is tapped, not when the dialog opened, so it
                // must still be non-null at that point.
                Long id = activity.billingCard.getId();
                service.removeCard(id);
                break;

            default:
                Long id2 = activity.billingCard.getId();
                service.removeCard(id2);
                break;
        }
    }
}
