/*
 * Event describing a billing plan service step; its type is fixed at construction, while error and
 * amount are public fields the sender may set afterwards and that stay null otherwise.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.BillingPlanServiceEventType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

import java.math.BigDecimal;

public class BillingPlanServiceEvent extends Event<Object> {

    public final BillingPlanServiceEventType type;
    public ErrorMessage error;
    public BigDecimal amount;

    public BillingPlanServiceEvent(BillingPlanServiceEventType type) {
        this.type = type;
    }
}
