/*
 * Event that reports a car model manufacturer fetch step through its type alone, which is fixed at
 * construction, with no payload.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.CarModelManufacturerServiceEventType;

public class CarModelManufacturerServiceEvent extends Event<Object> {

    public final CarModelManufacturerServiceEventType type;

    public CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType type) {
        this.type = type;
    }
}
