/*
 * Event for customer registration steps; besides the type fixed at construction, it can carry the
 * controller response, which the sender sets after creating the event.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

public class CustomerRegistrationServiceEvent extends Event<Object> {

    public final CustomerRegistrationServiceEventType type;
    public ControllerResponse response;

    public CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType type) {
        this.type = type;
    }
}
