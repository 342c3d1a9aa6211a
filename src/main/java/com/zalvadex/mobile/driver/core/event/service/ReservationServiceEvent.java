/*
 * Event for reservation service steps: the type is fixed at construction, and every other field is
 * optional, left null until the sender sets whichever payload fits the step, such as a full
 * reservation, its billing data, a lite reservation or an error.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationLiteDto;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.util.List;

public class ReservationServiceEvent extends Event<Object> {

    public final ReservationServiceEventType type;

    public StationReservationDto reservation;
    public BillingReservationDataDto reservationData;
    /**
     * Raw List with no element type, so readers must cast each element themselves.
     */
    public List items;
    public StationReservationLiteDto reservationLite;

    public ErrorType errorType;
    public ErrorMessage error;

    public ReservationServiceEvent(ReservationServiceEventType type) {

        this.type = type;
    }
}
