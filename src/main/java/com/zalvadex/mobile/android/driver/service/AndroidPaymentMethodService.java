package com.zalvadex.mobile.android.driver.service;

import android.content.Context;

import app.callbacks.CallbackAdapter;
import app.map.DispatchingCallback;

import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;

import java.util.ArrayList;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

/**
 * Payment-method service whose gateway checks read configurationManager on every call, so a
 * configuration change takes effect at once. Card calls publish a *_BEGIN event, then finish
 * through callbacks $1 to $4.
 */
public class AndroidPaymentMethodService extends PaymentMethodService {

    private static final Logger LOGGER;
    public static final int ZERO;
    static {
        LOGGER = Logger.getLogger(AndroidPaymentMethodService.class.getSimpleName());
        ZERO = 0;
    }
    public MBassador eventBus;
    public Context context;
    public PaymentMethodsApi paymentMethodsApi;


    public ArrayList<BillingCardDto> cards;
    public BillingCardDto lastUpdatedCard;
    public Boolean cachedFlag;


    /**
     * cards starts empty, so getCard returns null until the first successful fetch fills it.
     */
    public AndroidPaymentMethodService(    ) {
        cards = new ArrayList<>();
        cachedFlag = false;
    }

    @Override
    public final Boolean getDefaultFlag() {
        // False for these six gateways. True for every other value, null included, because only ==
        // is used.
        ExternalPaymentGatewayType supportedGWs = configurationManager.getExternalPaymentGatewayType();
        if (supportedGWs == ExternalPaymentGatewayType.ZALVADEX ||
            supportedGWs == ExternalPaymentGatewayType.KUSHKI ||
            supportedGWs == ExternalPaymentGatewayType.ADYEN ||
            supportedGWs == ExternalPaymentGatewayType.STRIPE ||
            supportedGWs == ExternalPaymentGatewayType.BRAIN_TREE ||
            supportedGWs == ExternalPaymentGatewayType.GMO) {
            return false;
        }
        return true;
    }


    @Override
    public final boolean isBusy() {
        ExternalPaymentGatewayType supportedGWs = configurationManager.getExternalPaymentGatewayType();
        // True only for ZALVADEX, KUSHKI and GMO: the six gateways from getDefaultFlag, minus ADYEN,
        // STRIPE and BRAIN_TREE.
        return !getDefaultFlag() &&
               supportedGWs != ExternalPaymentGatewayType.ADYEN &&
               supportedGWs != ExternalPaymentGatewayType.STRIPE &&
               supportedGWs != ExternalPaymentGatewayType.BRAIN_TREE;
    }

    @Override
    public final boolean isVerified() {
        // True for ADYEN, BRAIN_TREE and NETS_NETAXEPT. False for every other gateway.
        return hasCards()
                || isEnabled() // always true for brain tree
                || isLinked();
    }

    @Override
    public final boolean isExpired() {
        return configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.STRIPE;
    }

    @Override
    public final boolean isEnabled() {
        return configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.BRAIN_TREE;
    }

    @Override
    public final boolean isLinked() {
        return configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.NETS_NETAXEPT;
    }

    @Override
    public final boolean hasCards() {
        return configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.ADYEN;
    }


    @Override
    public final void clearCards() {
        // Publishes FIND_BEGIN, then fetches every card. Callback $1 replaces the cached cards
        // list.
        PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_BEGIN);
        eventBus.publish(event);

        AndroidPaymentMethodService$1 callback = new AndroidPaymentMethodService$1(this);
        paymentMethodsApi.enqueue(paymentMethodsApi.paymentMethodsApiService.findBillingCards(), callback);
    }

    @Override
    public final BillingCardDto getCard(Long id) {
        for (BillingCardDto billingCardDto: cards) {
            // equals compares Long values. == would compare boxed references, which differ above
            // the small cached range.
            if (billingCardDto.getId().equals(id)) {
                return billingCardDto;
            }
        }
        return null;
    }

    @Override
    public final void saveCard(final InternalBillingCardDto card) {
        // A null card returns before UPDATE_BEGIN, so no events are published.
        if (card == null) return;
        PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_BEGIN);
        eventBus.publish(event);

        // A card that already has an id, or any gateway except ZALVADEX, KUSHKI and GMO, goes
        // straight to the save endpoint. Otherwise the card first gets the customer's currency and
        // is registered with the gateway.
        if (!isBusy() || card.getId() != null) {
            BillingCardDto billingCardDto = card.toBillingCard(context);
            addCard(billingCardDto);
        } else  {
            card.setCurrency(authenticationService.getUserAccount().getCustomerDetail().getCurrency());
            paymentGatewayService.processPayment(
                card,
                new CallbackAdapter(5, this, card),
                new DispatchingCallback(this, 16)
            );
        }
    }

    /**
     * Publishes no UPDATE_BEGIN itself. saveCard publishes it before calling here.
     */
    public final void addCard(final BillingCardDto billingCardDto) {
        AndroidPaymentMethodService$2 callback = new AndroidPaymentMethodService$2(this);
        paymentMethodsApi.enqueue(paymentMethodsApi.paymentMethodsApiService.updateBillingCard(billingCardDto), callback);
    }


    @Override
    public final void removeCard(Long id) {
        PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_BEGIN);
        eventBus.publish(event);

        // Neither this method nor $3 removes the card from the cached cards list.
        AndroidPaymentMethodService$3 callback = new AndroidPaymentMethodService$3(this);
        paymentMethodsApi.enqueue(paymentMethodsApi.paymentMethodsApiService.deleteBillingCard(id), callback);
    }

    @Override
    public final void selectCard(Long id) {
        PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_BEGIN);
        eventBus.publish(event);

        AndroidPaymentMethodService$4 callback = new AndroidPaymentMethodService$4(this);
        paymentMethodsApi.enqueue(paymentMethodsApi.paymentMethodsApiService.setBillingCardAsDefault(id), callback);

    }
}
