package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.util.Collections;
import java.util.Iterator;

import retrofit2.Response;

/**
 * Callback for reportCard. REPORT_END is always published last.
 */
class CardService$6 extends ZalvadexCallback<ControllerResponse<CardDto>> {
    public final CardService service;
    public final Long customerDetailId;

    public CardService$6(CardService service, Long customerDetailId) {
        this.service = service;
        this.customerDetailId = customerDetailId;
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        // Transport failure: REPORT_ERROR carries neither a message nor a type.
        CardService service = this.service;
        CardServiceEvent event = new CardServiceEvent(CardServiceEventType.REPORT_ERROR);
        service.eventBus.publish(event);
        service = this.service;
        event = new CardServiceEvent(CardServiceEventType.REPORT_END);
        service.eventBus.publish(event);
    }

    @Override
    public final void success(ControllerResponse<CardDto> result, Response response) {
        ControllerResponse controllerResponse = (ControllerResponse) result;
        CardService service = this.service;
        CardDto updatedCard;
        CardServiceEvent event;
        if (controllerResponse != null && controllerResponse.isSuccess()) {
            updatedCard = (CardDto) controllerResponse.getData();
            // Every cached card with the returned id takes the reported status without a reload of
            // the list.
            CustomerDetailDto customerDetail = service.customerDetailService.getCustomerDetail(this.customerDetailId);
            Iterator iterator = customerDetail != null ? customerDetail.getCards().iterator() : Collections.emptyList().iterator();

            while (updatedCard != null && iterator.hasNext()) {
                CardDto card = (CardDto) iterator.next();
                if (card.getId().equals(updatedCard.getId())) {
                    card.setCardStatus(updatedCard.getCardStatus());
                }
            }

            event = new CardServiceEvent(CardServiceEventType.REPORT_SUCCESS);
            service.eventBus.publish(event);
        } else {
            // Unlike order and suspend, the error carries the response's error type and no error
            // message.
            event = new CardServiceEvent(CardServiceEventType.REPORT_ERROR);
            if (controllerResponse != null) {
                ErrorType errorType = controllerResponse.getErrorType();
                event.errorType = errorType;
            }

            service.eventBus.publish(event);
        }

        event = new CardServiceEvent(CardServiceEventType.REPORT_END);
        service.eventBus.publish(event);
    }
}
