/*
 * Turns the server reply to a cancel request from OldReservationService.cancelReservation into bus
 * events. A successful reply removes the reservation from the service's map and publishes
 * CANCEL_SUCCESS with it, and anything else publishes a failure event. Every path, including
 * onFailure, ends with CANCEL_END.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

class CancelReservationCallback extends ZalvadexCallback<ControllerResponse<OperationResponse>> {

    final private OldReservationService service;
    /**
     * The reservation being cancelled; its id keys the map removal and it is attached to the
     * success event.
     */
    final private StationReservationDto dto;

    CancelReservationCallback(OldReservationService service, StationReservationDto dto) {
        this.service = service;
        this.dto = dto;
    }

    @Override
    public final void success(ControllerResponse<OperationResponse> response, Response retrofitResponse) {
        // A null reply, a false success flag or null data each count as failure.
        boolean success = response != null  && response.isSuccess() && response.getData() != null;
        ReservationServiceEventType nextEvent = ReservationServiceEventType.CANCEL_END;

        if (success) {
            if (service.reservations != null) service.reservations.remove(dto.getId());
            ReservationServiceEvent event = new ReservationServiceEvent(ReservationServiceEventType.CANCEL_SUCCESS);
            event.reservation = dto;
            service.bus.publish(event);
            service.bus.publish(new ReservationServiceEvent(nextEvent));
        } else {
            ReservationServiceEvent event = new ReservationServiceEvent(ReservationServiceEventType.CANCEL_FALIURE);
            // Only the first server error is carried; a null or empty error list leaves the
            // event's error unset.
            if (response != null && response.getErrors() != null && !response.getErrors().isEmpty()) {
                event.error = response.getErrors().get(0);
            }
            service.bus.publish(event);
            service.bus.publish(new ReservationServiceEvent(nextEvent));
        }
    }

    @Override
    public final void onFailure(Throwable t, Response response) {
        // This path attaches no error to the failure event, unlike the reply path.
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.CANCEL_FALIURE));
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.CANCEL_END));
    }

}
