/*
 * Reports the reply to the per-socket reservation query from
 * OldReservationService.fetchSocketReservations. A reply that passes responseSuccess is published
 * as FETCH_SUCCESS carrying the lite reservation data. A failing reply publishes no outcome event,
 * only FETCH_END. It uses the same FETCH event types as the full reservation fetch but never
 * touches the service's fetching flag or its map.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.station.StationReservationLiteDto;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.Date;

import retrofit2.Response;

class FetchSocketReservationsCallback extends ZalvadexCallback<ControllerResponse<StationReservationLiteDto>> {

    private final OldReservationService service;
    /**
     * Start of the queried range, as passed in by fetchSocketReservations.
     */
    private final Date date;

    public FetchSocketReservationsCallback(OldReservationService service, Date date) {
        this.service = service;
        this.date = date;
    }

    @Override
    public final void success(ControllerResponse<StationReservationLiteDto> response, Response retrofitResponse) {
        if (responseSuccess(response)) {
            ReservationServiceEvent event = new ReservationServiceEvent(ReservationServiceEventType.FETCH_SUCCESS);
            date.getTime();
            event.reservationLite = response.getData();
            service.bus.publish(event);
        }
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_END));
    }

    @Override
    public final void onFailure(Throwable t, Response response) {
        // Unlike a failing reply, a transport failure does publish FETCH_FAILURE before the end
        // event.
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FAILURE));
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_END));
    }

}
