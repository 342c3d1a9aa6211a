/*
 * Event for payment method find, update, delete and set-default steps. The type is fixed at
 * construction; the card, error message and error type are optional public fields that the sender
 * assigns afterwards.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

public class PaymentMethodServiceEvent extends Event<java.lang.Object> {

    public final PaymentMethodServiceEventType type;
    public ErrorType errorType;
    public BillingCardDto card;
    public ErrorMessage error;

    public PaymentMethodServiceEvent(PaymentMethodServiceEventType type) {
        this.type = type;
    }
}
