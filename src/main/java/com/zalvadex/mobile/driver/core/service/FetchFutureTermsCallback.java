/*
 * Reports the result of the future-terms query from OldReservationService.fetchFutureTerms on the
 * service's bus. A reply that passes the inherited dataResponseSuccess check yields
 * FETCH_FUTURE_TERMS_SUCCESS carrying the billing data. A failing reply yields
 * FETCH_FUTURE_TERMS_FAILURE with the text from optErrorMessage. Both paths, and onFailure, finish
 * with FETCH_FUTURE_TERMS_END.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

class FetchFutureTermsCallback extends ZalvadexCallback<ControllerResponse<BillingReservationDataDto>> {

    private final OldReservationService service;

    public FetchFutureTermsCallback(OldReservationService service) {
        super();
        this.service = service;
    }

    @Override
    public final void success(ControllerResponse<BillingReservationDataDto> response, Response retrofitResponse) {
        // The reply's data is read in the else branch only after this check has passed.
        if (!dataResponseSuccess(response)) {
            ReservationServiceEvent event = new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_FAILURE);
            event.error = optErrorMessage(response);
            service.bus.publish(event);
            service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_END));

        } else {
            BillingReservationDataDto data = response.getData();
            ReservationServiceEvent event = new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_SUCCESS);
            // The payload goes in reservationData, not in items as with the plain terms fetch.
            event.reservationData = data;
            service.bus.publish(event);
            service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_END));
        }
    }

    @Override
    public final void onFailure(Throwable t, Response response) {
        // A transport failure sends no error message, only the failure and end events.
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_FAILURE));
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_END));
    }
}
