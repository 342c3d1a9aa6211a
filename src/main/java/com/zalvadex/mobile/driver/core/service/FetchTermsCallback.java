/*
 * Reports the result of OldReservationService.fetchTerms on the service's bus. Success publishes
 * FETCH_TERMS_SUCCESS with the list of billing terms in items. A failing reply and a transport
 * failure both go through handleTermsError, which attaches an ErrorType and closes with
 * FETCH_TERMS_END.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.util.List;

import retrofit2.Response;

class FetchTermsCallback extends ZalvadexCallback<ControllerResponse<List<BillingReservationDataDto>>> {

    private final OldReservationService service;

    public FetchTermsCallback(OldReservationService service) {
        super();
        this.service = service;
    }

    @Override
    public final void success(ControllerResponse<List<BillingReservationDataDto>> response, Response retrofitResponse) {
        if (!responseSuccess(response)) {
            // The failure reports the error type the response holds, if there is a response.
            handleTermsError(response == null ? null : response.getErrorType());
        } else {
            ReservationServiceEvent event = new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_SUCCESS);
            event.items = response.getData();
            service.bus.publish(event);
            service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_END));
        }
    }

    /**
     * Shared failure path: a missing error type becomes UNEXPECTED_ERROR, so listeners always get
     * a non-null errorType; for example, a null reply arrives here as null and is reported as
     * UNEXPECTED_ERROR.
     */
    private void handleTermsError(ErrorType errorType) {
        if (errorType == null) {
            errorType = ErrorType.UNEXPECTED_ERROR;
        }
        ReservationServiceEvent event = new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_FAILURE);
        event.errorType = errorType;
        service.bus.publish(event);
        service.bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_END));
    }

    @Override
    public final void onFailure(Throwable t, Response response) {
        // A transport failure is reported as NETWORK_ERROR whatever the throwable is.
        handleTermsError(ErrorType.NETWORK_ERROR);
    }
}
