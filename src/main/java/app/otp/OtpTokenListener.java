/*
 * Continues a one-time payment once TokenService delivers a token, first passing the card and
 * token to applyCustomerDetails. Kind 0 starts the charge on the station socket activity, or
 * stores the card and reference on the activity when no charging state exists yet. Any other kind
 * gives the card, socket id and reference to AdyenOtpDropInService through its static fields. It
 * then opens AdyenPaymentPageActivity for an OTP payment.
 */
package app.otp;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs;
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.service.TokenService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.state.SocketChargingState;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import app.zalvadex.ui.StationSocketCallback;

public final class OtpTokenListener implements TokenService.OnTokenReceivedListener {
    public final int kind;
    public final OneTimeDialogs dialogs;
    /**
     * The card the token belongs to; both kinds pass it on after the customer details are applied.
     */
    public final BillingCardDto billingCard;

    public OtpTokenListener(OneTimeDialogs oneTimeDialogs, BillingCardDto billingCardDto, int kind) {
        this.kind = kind;
        this.dialogs = oneTimeDialogs;
        this.billingCard = billingCardDto;
    }

    @Override // com.zalvadex.mobile.core.service.TokenService.OnTokenReceivedListener
    public final void onTokenReceived(String str) {
        switch (this.kind) {
            case 0:
                {
                    OneTimeDialogs oneTimeDialogs = this.dialogs;
                    BillingCardDto billingCardDto = this.billingCard;
                    // Called before either branch passes the card on, with the token just
                    // received.
                    oneTimeDialogs.applyCustomerDetails(billingCardDto, str);
                    StationSocketCallback stationSocketCallback = oneTimeDialogs.stationSocketCallback;
                    String reference = oneTimeDialogs.reference;
                    StationSocketPageActivity activity = stationSocketCallback.activity;
                    SocketChargingState chargingState = activity.socketChargingState;
                    // When a charging state exists, the charge starts at once with the card and
                    // the dialogs' reference.
                    if (chargingState != null) {
                        chargingState.oneTimePaymentStartCharge(billingCardDto, reference);
                    } else {
                        // No charging state yet: show progress and keep the card for later
                        ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).showProgress(activity);
                        activity.pendingBillingCard = billingCardDto;
                        activity.pendingReference = reference;
                    }
                    return;
                }
            default:
                {
                    BillingCardDto billingCardDto = this.billingCard;
                    OneTimeDialogs oneTimeDialogs = this.dialogs;
                    oneTimeDialogs.applyCustomerDetails(billingCardDto, str);
                    OtpAddressDialog.OtpAdress otpAddress = oneTimeDialogs.billingAddress;
                    // The billing address country is used when an address exists and its code is
                    // not empty; otherwise the dialogs' own country code is used. Example: an
                    // address with an empty code falls back to countryIso2Code.
                    String countryCode = otpAddress != null && ObjUtil.isNotEmpty(otpAddress.countryIso2Code) ? oneTimeDialogs.billingAddress.countryIso2Code : oneTimeDialogs.countryIso2Code;
                    Long socketId = oneTimeDialogs.socketId;
                    oneTimeDialogs.station.getId();
                    String reference = oneTimeDialogs.reference;
                    // These are static fields, so they hold one pending OTP payment at a time and
                    // a later call overwrites them; they are set before the payment page is
                    // started.
                    AdyenOtpDropInService.billingCardDto = billingCardDto;
                    AdyenOtpDropInService.stationSocketId = socketId;
                    AdyenOtpDropInService.couponCode = reference;
                    AdyenGatewayService.Action action = AdyenGatewayService.Action.OTP;
                    Currency currency = oneTimeDialogs.currency;
                    Long amount = oneTimeDialogs.stationOwnerId;
                    // The page gets the OTP action, the label OTP, the currency, the chosen
                    // country code and the stationOwnerId value as its last argument.
                    AdyenPaymentPageActivity.Companion.start(oneTimeDialogs.stationActivity, action, "OTP", currency, countryCode, amount);
                    return;
                }
        }
    }
}
