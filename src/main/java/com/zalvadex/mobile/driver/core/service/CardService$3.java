package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Callback for reassignCard. REASSIGN_END is always the last event.
 */
class CardService$3 extends ZalvadexCallback<ControllerResponse<CardDto>> {
    public final CardService service;
    public final Long oldCustomerId;

    public final Long newCustomerId;

    public final Long cardId;

    public CardService$3(CardService service, Long oldCustomerId, Long newCustomerId, Long cardId) {
        this.service = service;
        this.oldCustomerId = oldCustomerId;
        this.newCustomerId = newCustomerId;
        this.cardId = cardId;
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        // Transport failure: REASSIGN_ERROR is published without error details.
        CardService service = this.service;
        CardServiceEvent event = new CardServiceEvent(CardServiceEventType.REASSIGN_ERROR);
        service.eventBus.publish(event);
        service = this.service;
        event = new CardServiceEvent(CardServiceEventType.REASSIGN_END);
        service.eventBus.publish(event);
    }

    @Override
    public final void success(ControllerResponse<CardDto> result, Response response) {
        ControllerResponse controllerResponse = (ControllerResponse) result;
        CardService service = this.service;
        CardServiceEvent event;
        if (controllerResponse != null && controllerResponse.isSuccess()) {
            // Both customers must be in the cache for the card to move. If either is missing, the
            // cache is left untouched and REASSIGN_SUCCESS is still published.
            CustomerDetailDto oldCustomer = service.customerDetailService.getCustomerDetail(this.oldCustomerId);
            OldCustomerDetailService customerDetailService = service.customerDetailService;
            CustomerDetailDto newCustomer = customerDetailService.getCustomerDetail(this.newCustomerId);
            if (oldCustomer != null && newCustomer != null) {
                // move the card from the old customer's cached list to the new one
                Iterator iterator = oldCustomer.getCards().iterator();

                CardDto movedCard;
                // Stops at the first card with cardId. Removal goes through the iterator so the
                // list can be changed while walking it.
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    movedCard = null;
                    if (!hasNext) {
                        break;
                    }

                    CardDto card = (CardDto) iterator.next();
                    if (card.getId().equals(this.cardId)) {
                        iterator.remove();
                        movedCard = card;
                        break;
                    }
                }

                // The card is appended to the new customer's cached list and its customerDetailId
                // is rewritten, so the card's owner matches the list it now sits in.
                if (movedCard != null) {
                    List newCustomerCards = newCustomer.getCards();
                    newCustomerCards.add(movedCard);
                    Long newCustomerId = this.newCustomerId;
                    movedCard.setCustomerDetailId(newCustomerId);
                }
            }

            event = new CardServiceEvent(CardServiceEventType.REASSIGN_SUCCESS);
            service.eventBus.publish(event);
        } else {
            event = new CardServiceEvent(CardServiceEventType.REASSIGN_ERROR);
            // Only the first error message is attached; no error type is set.
            if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                ErrorMessage errorMessage = (ErrorMessage) controllerResponse.getErrors().get(0);
                event.error = errorMessage;
            }

            service.eventBus.publish(event);
        }

        CardServiceEvent endEvent = new CardServiceEvent(CardServiceEventType.REASSIGN_END);
        service.eventBus.publish(endEvent);
    }
}
