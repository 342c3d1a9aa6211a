package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

import retrofit2.Response;

/**
 * Callback for orderCard. Every path ends with ORDER_END, after any ORDER_SUCCESS or ORDER_ERROR.
 */
class CardService$1 extends ZalvadexCallback<ControllerResponse<CardDto>> {
    public final CardService service;
    public final Long customerDetailId;

    public CardService$1(CardService service, Long customerDetailId) {
        this.service = service;
        this.customerDetailId = customerDetailId;
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        // Transport failure: ORDER_ERROR is published without an error message.
        CardService service = this.service;
        CardServiceEvent event = new CardServiceEvent(CardServiceEventType.ORDER_ERROR);
        service.eventBus.publish(event);
        service = this.service;
        event = new CardServiceEvent(CardServiceEventType.ORDER_END);
        service.eventBus.publish(event);
    }

    @Override
    public final void success(ControllerResponse<CardDto> result, Response response) {
        ControllerResponse controllerResponse = (ControllerResponse) result;
        CardService service = this.service;
        CardServiceEvent event;
        if (controllerResponse != null && controllerResponse.isSuccess()) {
            CardDto card = (CardDto) controllerResponse.getData();
            // A successful response with no card publishes neither ORDER_SUCCESS nor ORDER_ERROR,
            // only ORDER_END.
            if (card != null) {
                CustomerDetailDto customerDetail = service.customerDetailService.getCustomerDetail(this.customerDetailId);
                // Appends to the cached customer's card list in place, so holders of that list see
                // the new card.
                if (customerDetail != null) {
                    customerDetail.getCards().add(card);
                }
                event = new CardServiceEvent(CardServiceEventType.ORDER_SUCCESS);
                service.eventBus.publish(event);
            }
        } else {
            event = new CardServiceEvent(CardServiceEventType.ORDER_ERROR);
            // Only the first error message is attached; the rest are dropped.
            if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                ErrorMessage errorMessage = (ErrorMessage) controllerResponse.getErrors().get(0);
                event.error = errorMessage;
            }

            service.eventBus.publish(event);
        }

        CardServiceEvent endEvent = new CardServiceEvent(CardServiceEventType.ORDER_END);
        service.eventBus.publish(endEvent);
    }
}
