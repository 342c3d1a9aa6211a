/*
 * Runnable that updates the payment methods page's feedback according to its mode. Modes 0 and 1
 * both end in dismissAndShowProgress on the page's display factory. Any other mode shows a short
 * toast confirming a payment method update. The factory is cast to
 * AndroidApplicationDisplayFactory each time, so another implementation throws ClassCastException.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

public final class PaymentMethodsStatusRunnable
implements Runnable
{
    // selects which status this runnable shows
    public final int mode;
    public final PaymentMethodsPageActivity activity;
    public final ApplicationDisplayFactory factory;

    public PaymentMethodsStatusRunnable(PaymentMethodsPageActivity paymentMethodsPageActivity, ApplicationDisplayFactory applicationDisplayFactory, int mode) {
        this.mode = mode;
        this.activity = paymentMethodsPageActivity;
        this.factory = applicationDisplayFactory;
    }

    @Override
    public final void run() {
        ApplicationDisplayFactory applicationDisplayFactory = this.factory;
        PaymentMethodsPageActivity paymentMethodsPageActivity = this.activity;
        switch (this.mode) {
            // Differs from mode 1 only in looking up activity_payment_methods_loading_title
            // instead of common_loading; the display call is the same.
            case 0: {
                paymentMethodsPageActivity.getString(R.string.activity_payment_methods_loading_title);
                paymentMethodsPageActivity.getString(R.string.activity_payment_methods_loading_message);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).dismissAndShowProgress(paymentMethodsPageActivity);
                return;
            }
            case 1: {
                paymentMethodsPageActivity.getString(R.string.common_loading);
                paymentMethodsPageActivity.getString(R.string.activity_payment_methods_loading_message);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).dismissAndShowProgress(paymentMethodsPageActivity);
                return;
            }
            // Every mode other than 0 and 1, for example 2, reports a successful update.
            default: {
                String message = paymentMethodsPageActivity.getString(R.string.activity_payment_method_update_success);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showShortToast(message);
                return;
            }
        }
    }
}
