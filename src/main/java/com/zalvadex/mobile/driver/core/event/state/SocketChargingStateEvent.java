/*
 * Event for socket charging state changes: the type is fixed at construction, and reservation,
 * error, response and customError are optional fields that the sender sets afterwards.
 */
package com.zalvadex.mobile.driver.core.event.state;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.driver.core.model.SocketChargingStateEventType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

public class SocketChargingStateEvent extends Event<java.lang.Object> {

    public final SocketChargingStateEventType type;
    public StationReservationDto reservation;
    public ErrorMessage error;
    public OperationResponse response;
    public CustomError customError;

    public SocketChargingStateEvent(SocketChargingStateEventType type) {
        this.type = type;
    }

    /**
     * Error codes defined here rather than through ErrorMessage; RESERVATION_CANCELED is the only
     * value.
     */
    public enum CustomError {
        RESERVATION_CANCELED
    }
}
