/*
 * Event for customer detail service steps, carrying a type fixed at construction and an error
 * message that is null until the sender assigns one.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.CustomerDetailServiceEventType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

public class CustomerDetailServiceEvent extends Event<Object> {

    public final CustomerDetailServiceEventType type;
    public ErrorMessage error;

    public CustomerDetailServiceEvent(CustomerDetailServiceEventType type) {
        this.type = type;
    }
}
