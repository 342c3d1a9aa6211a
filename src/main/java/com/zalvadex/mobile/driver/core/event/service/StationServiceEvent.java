/*
 * Event for station service steps; its four constructors each fill the final type and at most one
 * payload: nothing, a station, a socket or a charging estimation. No constructor sets the error
 * field, so senders assign it afterwards.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.BillingChargingEstimation;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.driver.core.model.StationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

public class StationServiceEvent extends Event<java.lang.Object> {

    public final StationServiceEventType type;
    public StationDto station;
    public StationSocketDto socket;
    public BillingChargingEstimation estimation;
    public ErrorMessage error;

    public StationServiceEvent(StationServiceEventType type) {
        this.type = type;
    }

    public StationServiceEvent(StationServiceEventType type, StationDto station) {

        this.type = type;
        this.station = station;
    }

    public StationServiceEvent(StationServiceEventType type, StationSocketDto socket) {

        this.type = type;
        this.socket = socket;
    }

    /**
     * Only constructor that picks the type itself, always ESTIMATION_UPDATE, so estimation events
     * need no type argument.
     */
    public StationServiceEvent(BillingChargingEstimation estimation) {

        this.type = StationServiceEventType.ESTIMATION_UPDATE;
        this.estimation = estimation;
    }
}
