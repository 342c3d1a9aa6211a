/*
 * Shows a payment method error as a long toast, built from a PaymentMethodServiceEvent captured at
 * construction. Mode 0 covers a failed load: the consent error type gets its localized name, any
 * other outcome gets a generic find-error text, and then the activity goes back. Other modes cover
 * a failed update and stay on the page. They choose the text from the event's ErrorMessage when
 * present, and from its bare errorType otherwise.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

public final class PaymentMethodErrorRunnable
implements Runnable {
    // 0: error while loading payment methods, otherwise error while updating one
    public final int mode;
    public final PaymentMethodsPageActivity activity;
    /**
     * Event whose error and errorType fields decide the message; they are read when run executes.
     */
    public final PaymentMethodServiceEvent event;
    public final ApplicationDisplayFactory factory;

    public PaymentMethodErrorRunnable(PaymentMethodsPageActivity paymentMethodsPageActivity, PaymentMethodServiceEvent paymentMethodServiceEvent, ApplicationDisplayFactory applicationDisplayFactory, int mode) {
        this.mode = mode;
        this.activity = paymentMethodsPageActivity;
        this.event = paymentMethodServiceEvent;
        this.factory = applicationDisplayFactory;
    }

    @Override
    public final void run() {
        ApplicationDisplayFactory applicationDisplayFactory = this.factory;
        PaymentMethodServiceEvent paymentMethodServiceEvent = this.event;
        PaymentMethodsPageActivity paymentMethodsPageActivity = this.activity;
        switch (this.mode) {
            case 0: {
                ErrorMessage error = paymentMethodServiceEvent.error;
                // Only DRIVER_MUST_APPROVE_CONSENTS gets its own text. A null error or any other
                // type yields activity_payment_methods_find_error.
                String message = error != null && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS
                        ? EnumUtil.getLocalizedName(paymentMethodsPageActivity, error.getErrorType())
                        : paymentMethodsPageActivity.getString(R.string.activity_payment_methods_find_error);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
                // Load failures leave the page via onBackPressed after the toast; the update
                // failures below do not.
                paymentMethodsPageActivity.onBackPressed();
                return;
            }
            default: {
                if (paymentMethodServiceEvent.error != null) {
                    String[] parts;
                    // Server text is used only for INVALID_REQUEST_DATA with a message key that,
                    // split on "Message:", has non-empty text after the first marker. Example:
                    // "Validation Message: Card expired" splits into "Validation " and " Card
                    // expired", so " Card expired" is shown with its leading space. "Validation
                    // Message:" yields one part, since split drops trailing empty strings, and
                    // falls through. Text after a second marker is dropped.
                    if (paymentMethodServiceEvent.error.getErrorType() != null && paymentMethodServiceEvent.error.getErrorType() == ErrorType.INVALID_REQUEST_DATA && paymentMethodServiceEvent.error.getMessageKey() != null && (parts = paymentMethodServiceEvent.error.getMessageKey().split("Message:")).length > 1 && !parts[1].isEmpty()) {
                        ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(parts[1]);
                        return;
                    }
                    // Fallback order for an ErrorMessage: the localized type name, else the raw
                    // message key.
                    if (paymentMethodServiceEvent.error.getErrorType() != null) {
                        String message = EnumUtil.getLocalizedName(paymentMethodsPageActivity, paymentMethodServiceEvent.error.getErrorType());
                        ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
                    } else {
                        String message = paymentMethodServiceEvent.error.getMessageKey();
                        ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
                    }
                } else {
                    // With no ErrorMessage, the event's own errorType is localized. When that is
                    // null too, the generic update-error text is shown.
                    ErrorType errorType = paymentMethodServiceEvent.errorType;
                    if (errorType != null) {
                        String message = EnumUtil.getLocalizedName(paymentMethodsPageActivity, errorType);
                        ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
                    } else {
                        String message = paymentMethodsPageActivity.getString(R.string.activity_payment_method_update_error);
                        ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
                    }
                }
                return;
            }
        }
    }
}
