/*
 * Connects Stripe's card widget to the payment method page. When Stripe reports a payment method
 * token, the card details still in the widget are copied into a BillingCardDto. The service is
 * then told an update is beginning, and the card is added. Input changes only record the set of
 * invalid fields, and only while the page has a billing card.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService;
import com.zalvadex.mobile.android.driver.service.payment.StripeCardParamsKt;
import com.zalvadex.mobile.android.paymentMethods.stripe.OnPaymentMethodReady;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.DeviceType;
import com.zalvadex.mobile.core.util.StringUtil;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.stripe.android.model.CardParams;
import com.stripe.android.view.CardValidCallback;

import java.util.Set;

public final class StripePaymentMethodCallback implements OnPaymentMethodReady, CardValidCallback {
    public final PaymentMethodPageActivity activity;

    public StripePaymentMethodCallback(PaymentMethodPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentMethodReady(String token) {
        PaymentMethodPageActivity activity = this.activity;
        PaymentMethodService service = activity.serviceLocator.paymentMethodService;

        CardParams card = activity.creditCardWidget.getCardParams();
        // A null CardParams means the widget holds no usable card, so an input error is shown and
        // nothing is sent.
        if (card == null)
            activity.showCardInputError();
        else {
            BillingCardDto billingCard = new BillingCardDto();
            billingCard.setNameOnCard(activity.nameOnCardText.getText().toString());
            // The full number read from the widget is masked before it is stored in the DTO.
            billingCard.setCardNumber(StringUtil.maskCardNumber(StripeCardParamsKt.getNumber(card)));
            // The Stripe brand code is mapped to the app's own card type through the page's static
            // mapper.
            billingCard.setCardType(PaymentMethodPageActivity.mapCardBrand(card.getBrand().getCode()));
            billingCard.setToken(token);
            billingCard.setExpiryMonth(StripeCardParamsKt.getExpMonth(card));
            billingCard.setExpiryYear(StripeCardParamsKt.getExpYear(card));
            billingCard.setCustomerDetailUserDeviceType(DeviceType.ANDROID);

            AndroidPaymentMethodService paymentMethodService = (AndroidPaymentMethodService) service;
            // UPDATE_BEGIN is published before addCard, so subscribers learn the update has
            // started before any result that adding the card produces.
            PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_BEGIN);
            paymentMethodService.eventBus.publish(event);
            paymentMethodService.addCard(billingCard);
        }
    }

    @Override
    public void onInputChanged(boolean isValid, Set invalidFields) {
        PaymentMethodPageActivity activity = this.activity;
        // Without a billing card on the page, the invalid-field set is not stored.
        if (activity.billingCard != null)
            activity.cardValidationFields = invalidFields;
    }
}
