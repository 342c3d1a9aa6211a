/*
 * Event for customer billing account steps, holding a type fixed at construction and an error
 * message that stays null unless the sender sets it.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.CustomerBillingAccountEventType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

public class CustomerBillingAccountServiceEvent extends Event<Object> {

    public final CustomerBillingAccountEventType type;
    public ErrorMessage error;

    public CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType type) {
        this.type = type;
    }
}
