package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.util.Iterator;

import retrofit2.Response;

/**
 * Callback for activateCard. ACTIVATE_END is always published last, after ACTIVATE_SUCCESS or
 * ACTIVATE_ERROR.
 */
class CardService$2 extends ZalvadexCallback<ControllerResponse<CardDto>> {
    public final CardService service;
    public final Long customerDetailId;

    public CardService$2(CardService service, Long customerDetailId) {
        this.service = service;
        this.customerDetailId = customerDetailId;
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        // Transport failure: ACTIVATE_ERROR carries neither an error message nor an error type.
        CardService service = this.service;
        CardServiceEvent event = new CardServiceEvent(CardServiceEventType.ACTIVATE_ERROR);
        service.eventBus.publish(event);
        service = this.service;
        event = new CardServiceEvent(CardServiceEventType.ACTIVATE_END);
        service.eventBus.publish(event);
    }

    @Override
    public final void success(ControllerResponse<CardDto> result, Response response) {
        ControllerResponse controllerResponse = (ControllerResponse) result;
        CardService service = this.service;
        CardServiceEvent event;
        if (controllerResponse != null && controllerResponse.isSuccess()) {
            CardDto updatedCard = (CardDto) controllerResponse.getData();
            // Null data on a successful response yields only ACTIVATE_END.
            if (updatedCard != null) {
                CustomerDetailDto customerDetail = service.customerDetailService.getCustomerDetail(this.customerDetailId);
                // An uncached customer is skipped, but ACTIVATE_SUCCESS is still published.
                if (customerDetail != null) {
                    Iterator iterator = customerDetail.getCards().iterator();

                    // No break, so every cached card with the returned id gets the new status.
                    // Other fields of the cached card stay as they were.
                    while (iterator.hasNext()) {
                        CardDto card = (CardDto) iterator.next();
                        if (card.getId().equals(updatedCard.getId())) {
                            card.setCardStatus(updatedCard.getCardStatus());
                        }
                    }
                }

                event = new CardServiceEvent(CardServiceEventType.ACTIVATE_SUCCESS);
                service.eventBus.publish(event);
            }
        } else {
            event = new CardServiceEvent(CardServiceEventType.ACTIVATE_ERROR);
            // Unlike suspend and report, the activation error carries both the first error message
            // and the response's error type.
            if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                ErrorMessage errorMessage = (ErrorMessage) controllerResponse.getErrors().get(0);
                event.error = errorMessage;
            }

            if (controllerResponse != null) {
                ErrorType errorType = controllerResponse.getErrorType();
                event.errorType = errorType;
            }

            service.eventBus.publish(event);
        }

        CardServiceEvent endEvent = new CardServiceEvent(CardServiceEventType.ACTIVATE_END);
        service.eventBus.publish(endEvent);
    }
}
