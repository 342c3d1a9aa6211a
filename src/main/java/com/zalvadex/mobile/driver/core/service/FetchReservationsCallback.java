/*
 * Completes OldReservationService.fetchReservations. It clears the service's fetching flag first.
 * On a good reply it replaces the service's reservation map through updateReservations and
 * publishes FETCH_SUCCESS; otherwise it publishes FETCH_FAILURE with the first server error, if
 * there is one. FETCH_END always follows the outcome event.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import retrofit2.Response;

class FetchReservationsCallback extends ZalvadexCallback<ControllerResponse<List<StationReservationDto>>> {
    private final OldReservationService service;

    public FetchReservationsCallback(OldReservationService service) {
        this.service = service;
    }

    @Override
    public final void success(ControllerResponse<List<StationReservationDto>> response, Response retrofitResponse) {
        // Cleared before any event is published, so a fetch requested by a listener of those
        // events is not skipped; while the flag stays set, fetchReservations ignores every call.
        service.fetching = false;

        boolean success = response != null  && response.isSuccess() && response.getData() != null;
        ReservationServiceEventType nextEvent = ReservationServiceEventType.FETCH_END;

        if (success) {
            // The map is updated before the success event, so listeners already see the new
            // reservations.
            service.updateReservations(response.getData());
            service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_SUCCESS));
            service.bus.publish(new ReservationServiceEvent(nextEvent));
        } else {
            ReservationServiceEvent event = new ReservationServiceEvent(ReservationServiceEventType.FETCH_FAILURE);
            if (response != null && response.getErrors() != null && !response.getErrors().isEmpty()) {
                event.error = response.getErrors().get(0);
            }
            service.bus.publish(event);
            service.bus.publish(new ReservationServiceEvent(nextEvent));
        }
    }

    @Override
    public final void onFailure(Throwable t, Response response) {
        // Must be reset on transport failure too, or no further fetch could ever start.
        service.fetching = false;
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FAILURE));
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_END));
    }
}
