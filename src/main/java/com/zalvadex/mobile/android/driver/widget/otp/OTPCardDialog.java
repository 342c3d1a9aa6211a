/*
 * A dialog that collects a cardholder name and card details and passes the card on once Saripaar
 * validation succeeds. With useStripe set, it reads a payment method card from the CardInputWidget
 * and either reports the first incomplete field or asks the station page's Stripe gateway service
 * to confirm a setup intent. Otherwise saveCard builds an InternalBillingCardDto from the widget's
 * card params. It then either sends the card to the payment gateway behind a progress indicator or
 * hands it to submitListener and dismisses. The public collaborators are assigned from outside and
 * must be set before validation reaches these paths.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import app.callbacks.CallbackAdapter;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.payment.StripeCardParamsKt;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialAlertDialog;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.BillingCardType;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.stripe.android.model.CardBrand;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.CardInputWidget;
import com.stripe.android.view.CardValidCallback;

import app.zalvadex.ui.StationSocketCallback;

import java.util.List;
import java.util.Set;

import app.otp.OneTimeDialogsCallback;
import app.otp.OneTimeDialogsDismissListener;
import app.otp.OtpCardCallback;

public class OTPCardDialog extends MaterialAlertDialog implements Validator.ValidationListener {
    /**
     * Chooses between confirming a Stripe setup intent and building the card in saveCard.
     */
    public boolean useStripe;
    public OneTimeDialogsDismissListener dismissListener;
    public OneTimeDialogsCallback submitListener;
    public Currency currency;
    public StationSocketCallback stationCallback;


    public com.mobsandgeeks.saripaar.Validator formValidator;

    @NotEmpty(messageResId = R.string.validation_name_on_card_required)
    @BindView(R.id.dialog_one_pay_name)
    Material3InputEditText name;

    @BindView(R.id.dialog_one_pay_card)
    CardInputWidget creditCardWidget;

    @BindView(R.id.google_pay_button)
    ConstraintLayout googlePayButton;

    public AndroidSystemServiceLocator systemServiceLocator;
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    /**
     * Card fields the widget reports as incomplete. When no card is available, the first element
     * picks the toast, and a null or empty set falls back to a generic invalid-card message.
     */
    public Set<CardValidCallback.Fields> validationFields;

    public OTPCardDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void onValidationFailed(List<ValidationError> errors) {
        // Errors are shown without scrolling the form to the failing field.
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(getContext(), systemServiceLocator, errors);
    }

    @Override
    public final void onValidationSucceeded() {
        if (useStripe) {
            PaymentMethodCreateParams.Card card = creditCardWidget.getPaymentMethodCard();
            // A null card means the widget holds no complete card. The message depends on the
            // first field the set's iterator yields, and any field other than CVC, expiry or
            // number shows nothing.
            if (card == null) {
                if (validationFields != null && validationFields.size() > 0) {
                    CardValidCallback.Fields firstField = validationFields.iterator().next();
                    if (firstField == CardValidCallback.Fields.Cvc) {
                        ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(getContext().getString(R.string.incomplete_cvc));
                    } else if (firstField == CardValidCallback.Fields.Expiry) {
                        ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(getContext().getString(R.string.incomplete_expiry_date));
                    } else if (firstField == CardValidCallback.Fields.Number) {
                        ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(getContext().getString(R.string.incomplete_card_number));
                    }
                } else {
                    ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(getContext().getString(R.string.activity_payment_method_card_invalid));
                }
            } else {
                // Without a station callback there is no activity to confirm the setup intent
                // through, so the dialog just closes.
                if (stationCallback != null) {
                    StationSocketPageActivity activity = stationCallback.activity;
                    activity.applicationServiceLocator.stripeGatewayService.confirmSetupIntent(activity, card);
                } else {
                    dismiss();
                }
            }
        } else {
            // The non-Stripe path saves without a token.
            saveCard(null);
        }
    }

    public final void saveCard(String token) {

        CardParams cardParams = creditCardWidget.getCardParams();
        // Incomplete card params end the call silently and leave the dialog open.
        if (cardParams == null) {
            return;
        }
        InternalBillingCardDto card = new InternalBillingCardDto();
        card.setNameOnCard(name.getText().toString());
        card.setCustomerEmail(name.getText().toString());
        card.setCardNumber(StripeCardParamsKt.getNumber(cardParams));
        card.setExpMonth(StripeCardParamsKt.getExpMonth(cardParams));
        card.setExpYear(StripeCardParamsKt.getExpYear(cardParams));
        String brandCode = cardParams.getBrand().getCode();
        // Only four brands map to a BillingCardType; any other brand leaves the type null.
        card.setCardType(brandCode.equals(CardBrand.AmericanExpress.getCode()) ? BillingCardType.AMERICAN_EXPRESS
                : brandCode.equals(CardBrand.Discover.getCode()) ? BillingCardType.DISCOVER
                : brandCode.equals(CardBrand.MasterCard.getCode()) ? BillingCardType.MASTERCARD
                : brandCode.equals(CardBrand.Visa.getCode()) ? BillingCardType.VISA
                : null);
        card.setCvv(StripeCardParamsKt.getCvc(cardParams));
        card.setToken(token);

        // With a gateway the app tokenises cards through itself (ZALVADEX, KUSHKI, GMO) and
        // a card without id, the card is sent remotely; otherwise it goes straight to the charge.
        if (applicationServiceLocator.paymentMethodService.tokenizesCardsInApp() &&
                card.getId() == null) {
            Context context = getContext();
            getContext().getString(R.string.common_loading);
            ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory)
                    .dismissAndShowProgress(context);

            // Currency is set only on the gateway path, and the direct submit path sends the card
            // without it.
            card.setCurrency(currency);
            // The gateway reports back through two callbacks, both built with this dialog; the
            // adapter also gets the card.
            applicationServiceLocator.paymentGatewayService.processPayment(card, new CallbackAdapter(9, this, card),
                    new OtpCardCallback(this));
        } else {
            // The billing card is converted with this dialog's context and handed to the dialogs
            // object held by submitListener.
            submitListener.dialogs.submitBillingCard(card.toBillingCard(getContext()));
            // Clearing the dismiss listener first keeps this close from firing it after a
            // successful submit.
            setOnDismissListener(null);
            dismiss();
        }
    }
}
