/*
 * Connects card entry and payment gateway events to OTPCardDialog. Field changes from the card
 * widget are stored on the dialog, and a ready payment method token is handed to saveCard. A
 * gateway result ends the progress display and shows its message as a long toast.
 */
package app.otp;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog;
import com.zalvadex.mobile.android.paymentMethods.stripe.OnPaymentMethodReady;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.stripe.android.view.CardValidCallback;

import java.util.Set;

public final class OtpCardCallback implements CardValidCallback, OnPaymentMethodReady, PaymentGatewayService.GatewayCallback {
    public final OTPCardDialog dialog;

    public OtpCardCallback(OTPCardDialog oTPCardDialog) {
        this.dialog = oTPCardDialog;
    }

    @Override // com.stripe.android.view.CardValidCallback
    public void onInputChanged(boolean isValid, Set validationFields) {
        this.dialog.validationFields = validationFields;
    }

    @Override // com.zalvadex.mobile.android.paymentMethods.stripe.OnPaymentMethodReady
    public void onPaymentMethodReady(String token) {
        this.dialog.saveCard(token);
    }

    @Override // com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService.GatewayCallback
    public void onResult(String str) {
        String localizedName;
        OTPCardDialog oTPCardDialog = this.dialog;
        ((AndroidApplicationDisplayFactory) oTPCardDialog.systemServiceLocator.applicationDisplayFactory).dismissProgress();
        // A null result falls back to the generic gateway error string, so the toast always has
        // text.
        if (str == null) {
            str = oTPCardDialog.getContext().getString(R.string.payment_gateway_error);
        }
        ErrorType errorType = ErrorType.INVALID_CARD;
        // A message that contains the name INVALID_CARD anywhere is replaced by that error's
        // localized name; for example, a server text with INVALID_CARD inside shows only the
        // localized label, and any other text is shown as received.
        if (str.contains(errorType.name())) {
            localizedName = EnumUtil.getLocalizedName(oTPCardDialog.getContext(), errorType);
        } else {
            localizedName = str;
        }
        ((AndroidApplicationDisplayFactory) oTPCardDialog.systemServiceLocator.applicationDisplayFactory).showLongToast(localizedName);
    }
}
