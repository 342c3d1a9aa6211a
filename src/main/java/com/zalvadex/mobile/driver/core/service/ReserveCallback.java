/*
 * Reports the outcome of OldReservationService.reserve on the service's bus. A good reply
 * publishes RESERVE_SUCCESS without the reservation data; otherwise RESERVE_FAILURE carries the
 * first server error when one exists. RESERVE_END follows either outcome and is also published
 * from onFailure.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

class ReserveCallback extends ZalvadexCallback<ControllerResponse<StationReservationDto>> {
    private final OldReservationService service;

    public ReserveCallback(OldReservationService service) {
        super();
        this.service = service;
    }

    @Override
    public final void success(ControllerResponse<StationReservationDto> response, Response retrofitResponse) {
        // The reply counts as failed if it is null, its success flag is false or its data is null.
        boolean success = response != null  && response.isSuccess() && response.getData() != null;
        ReservationServiceEventType nextEvent = ReservationServiceEventType.RESERVE_END;
        if (success) {
            service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.RESERVE_SUCCESS));
        } else {
            ReservationServiceEvent event = new ReservationServiceEvent(ReservationServiceEventType.RESERVE_FAILURE);
            if (response != null && response.getErrors() != null && !response.getErrors().isEmpty()) {
                // Only the first error is kept; a null or empty list leaves error unset.
                event.error = response.getErrors().get(0);
            }
            service.bus.publish(event);
        }
        // Shared by both branches, so every reply closes with RESERVE_END after its outcome event.
        service.bus.publish(new ReservationServiceEvent(nextEvent));
    }

    @Override
    public final void onFailure(Throwable t, Response response) {
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.RESERVE_FAILURE));
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.RESERVE_END));
    }
}
