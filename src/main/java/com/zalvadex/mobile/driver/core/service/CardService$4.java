package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

import java.util.Collections;
import java.util.Iterator;

import retrofit2.Response;

/**
 * Callback for suspendCard. SUSPEND_END is always the last event.
 */
class CardService$4 extends ZalvadexCallback<ControllerResponse<CardDto>> {
    public final CardService service;
    public final Long customerDetailId;

    public CardService$4(CardService service, Long customerDetailId) {
        this.service = service;
        this.customerDetailId = customerDetailId;
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        // Transport failure: SUSPEND_ERROR is published without error details.
        CardService service = this.service;
        CardServiceEvent event = new CardServiceEvent(CardServiceEventType.SUSPEND_ERROR);
        service.eventBus.publish(event);
        service = this.service;
        event = new CardServiceEvent(CardServiceEventType.SUSPEND_END);
        service.eventBus.publish(event);
    }

    @Override
    public final void success(ControllerResponse<CardDto> result, Response response) {
        ControllerResponse controllerResponse = (ControllerResponse) result;
        CardService service = this.service;
        CardServiceEvent event;
        if (controllerResponse != null && controllerResponse.isSuccess()) {
            CardDto updatedCard = (CardDto) controllerResponse.getData();
            // Null data on a successful response yields only SUSPEND_END.
            if (updatedCard != null) {
                CustomerDetailDto customerDetail = service.customerDetailService.getCustomerDetail(this.customerDetailId);
                Iterator iterator = customerDetail != null ? customerDetail.getCards().iterator() : Collections.emptyList().iterator();

                // Every cached card with the returned id takes the new status. Other fields of the
                // cached card stay as they were.
                while (iterator.hasNext()) {
                    CardDto card = (CardDto) iterator.next();
                    if (card.getId().equals(updatedCard.getId())) {
                        card.setCardStatus(updatedCard.getCardStatus());
                    }
                }

                event = new CardServiceEvent(CardServiceEventType.SUSPEND_SUCCESS);
                service.eventBus.publish(event);
            }
        } else {
            event = new CardServiceEvent(CardServiceEventType.SUSPEND_ERROR);
            // The error carries only the first error message, never an error type.
            if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                ErrorMessage errorMessage = (ErrorMessage) controllerResponse.getErrors().get(0);
                event.error = errorMessage;
            }

            service.eventBus.publish(event);
        }

        CardServiceEvent endEvent = new CardServiceEvent(CardServiceEventType.SUSPEND_END);
        service.eventBus.publish(endEvent);
    }
}
