/*
 * Abstract contract for a payment method backend. It declares boolean checks for which gateway
 * variant an implementation is, whether it uses drop-in and in-app card tokenization, and
 * operations to fetch, save, remove, select and look up billing cards by id.
 * PaymentMethodService_MembersInjector fills the three public fields.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.service.AuthenticationService;

public abstract class PaymentMethodService {

    public AuthenticationService authenticationService;
    public ConfigurationManager configurationManager;
    public PaymentGatewayService paymentGatewayService;

    public abstract boolean isAdyen();

    public abstract boolean usesDropIn();

    /**
     * Returns a boxed Boolean, so implementations may return null.
     */
    public abstract Boolean getDefaultFlag();

    public abstract boolean tokenizesCardsInApp();

    public abstract boolean isNets();

    public abstract boolean isStripe();

    public abstract boolean isBrainTree();

    public abstract void fetchCards();

    public abstract void saveCard(InternalBillingCardDto card);

    public abstract void removeCard(Long billingCardId);

    public abstract void selectCard(Long billingCardId);

    public abstract BillingCardDto getCard(Long billingCardId);
}
