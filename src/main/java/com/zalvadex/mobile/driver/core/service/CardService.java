/*
 * Sends card requests for a driver's customers through cardsApi and reports their results in two
 * ways. Activate, suspend, reassign, order and report publish a BEGIN event on eventBus before
 * they enqueue the call. Their callback then publishes SUCCESS or ERROR, followed by an END event
 * in every outcome, after editing the card lists of the CustomerDetailDto objects that
 * customerDetailService returns. Load, fetch and delete report instead to a SimpleApiCallback that
 * the caller supplies, and only loadCards replaces a cached card list. The callbacks share those
 * customer detail objects with every other reader of that service and change them in place.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.CardsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.query.CardQueryInfo;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.enums.CardStatus;
import com.zalvadex.mobile.libraries.model.api.enums.FormFactor;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.inject.Inject;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Call;
import retrofit2.Response;

public class CardService {
    private static final Logger LOGGER = Logger.getLogger(CardService.class.getSimpleName());
    /**
     * Every request method dereferences this field, so it must be set before the first call; its
     * cardsApiService builds each Call, and enqueue runs that Call with the matching callback.
     */
    public CardsApi cardsApi;

    /**
     * Supplies the cached CustomerDetailDto instances whose card lists the callbacks add to,
     * remove from and update; a null result makes the callbacks skip the cache edit, except
     * LoadCardsCallback, which may fall back to the logged-in account's detail.
     */
    @Inject
    public OldCustomerDetailService customerDetailService;

    /**
     * Receives every BEGIN, SUCCESS, ERROR and END event, so it must be set before activate,
     * suspend, reassign, order or report is called.
     */
    public MBassador eventBus;

    @Inject
    public AuthenticationService authenticationService;

    /**
     * Only loadCards reads this, to decide whether suspended cards are requested at all.
     */
    @Inject
    public DriverPreferencesService preferences;

    public CardService() {
    }

    /**
     * Calls showProgress before the query is built; the outcome then reaches the same
     * SimpleApiCallback through LoadCardsCallback, which also stores the cards on the matching
     * customer detail.
     */
    public final void loadCards(Long customerId, SimpleApiCallback callback) {
        callback.showProgress();
        CardQueryInfo cardQueryInfo = new CardQueryInfo();
        cardQueryInfo.setFilterByCustomerDetailId(customerId);

        // With this preference on, the server leaves out SUSPENDED cards, so the list that
        // LoadCardsCallback stores on the customer detail lacks them too.
        if (this.preferences.isCardSuspendedHide()) {
            cardQueryInfo.setFilterByNotCardStatuses(Arrays.asList(CardStatus.SUSPENDED));
        }

        ZalvadexCallback<ControllerResponse<List<CardDto>>> zalvadexCallback = new LoadCardsCallback(this, callback, customerId);
        Call<ControllerResponse<List<CardDto>>> call = this.cardsApi.cardsApiService.findCardsWithQueryInfo(cardQueryInfo);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    public final void activateCard(Long customerDetailId, Long cardId, String comment) {
        // The BEGIN event is published synchronously, before the call is enqueued, so listeners
        // see it ahead of any result event for this request.
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.ACTIVATE_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new ActivateCardCallback(this, customerDetailId);
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.activateCard(cardId, comment);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    public final void suspendCard(Long customerDetailId, Long cardId) {
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.SUSPEND_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new SuspendCardCallback(this, customerDetailId);
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.putMemberCardInSuspendStatus(cardId, "");
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    /**
     * The arguments here come in the order card, old, new, while ReassignCardCallback takes old,
     * new, card; keep the two in step when changing either signature.
     */
    public final void reassignCard(Long cardId, Long oldCustomerId, Long newCustomerId) {
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.REASSIGN_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new ReassignCardCallback(this, oldCustomerId, newCustomerId, cardId);
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.reassignCard(cardId, oldCustomerId, newCustomerId);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    /**
     * customerId goes only to the server; the callback gets only customerDetailId and uses it to
     * find the cached detail that receives the new card.
     */
    public final void orderCard(Long customerId, Long customerDetailId, FormFactor formFactor) {
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.ORDER_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new OrderCardCallback(this, customerDetailId);
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.orderCard(customerId, customerDetailId, formFactor);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    /**
     * The status and comment are passed through unchecked, and the callback copies back whatever
     * status the server returns.
     */
    public final void reportCard(Long customerDetailId, Long cardId, CardStatus status, String comment) {
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.REPORT_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new ReportCardCallback(this, customerDetailId);
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.reportCard(cardId, status, comment);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    /**
     * Deletes the card; the outcome goes only to the callback.
     */
    public final void deleteCard(Long cardId, SimpleApiCallback callback) {
        this.cardsApi.enqueue(this.cardsApi.cardsApiService.deleteByVehicleId(cardId), new PassThroughCallback(callback));
    }

    /**
     * Unlike loadCards, this does not call showProgress, does not filter out suspended cards and
     * does not touch the cache; the whole ControllerResponse reaches notifySuccess through
     * PassThroughCallback.
     */
    public final void fetchCustomerCards(Long customerDetailId, SimpleApiCallback callback) {
        ZalvadexCallback<ControllerResponse<Object>> zalvadexCallback = new PassThroughCallback(callback);
        CardQueryInfo cardQueryInfo = new CardQueryInfo();
        cardQueryInfo.setFilterByCustomerDetailId(customerDetailId);
        // The raw Call type lets this list-typed request be enqueued with the Object-typed
        // PassThroughCallback.
        Call call = this.cardsApi.cardsApiService.findCardsWithQueryInfo(cardQueryInfo);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    /**
     * Handles an order result by appending the returned card to the cached customer's card list.
     */
    static class OrderCardCallback extends ZalvadexCallback<ControllerResponse<CardDto>> {
        public final CardService service;
        public final Long customerDetailId;

        public OrderCardCallback(CardService service, Long customerDetailId) {
            this.service = service;
            this.customerDetailId = customerDetailId;
        }

        @Override
        public final void onFailure(Throwable error, Response response) {
            // Neither error nor response is read, so this ERROR event carries no error detail or
            // error type.
            CardServiceEvent event = new CardServiceEvent(CardServiceEventType.ORDER_ERROR);
            service.eventBus.publish(event);
            event = new CardServiceEvent(CardServiceEventType.ORDER_END);
            service.eventBus.publish(event);
        }

        @Override
        public final void success(ControllerResponse<CardDto> controllerResponse, Response response) {
            CardServiceEvent event;
            // A response counts as successful only when it is non-null and isSuccess() is true;
            // anything else, including a null body, goes to the ERROR branch.
            if (controllerResponse != null && controllerResponse.isSuccess()) {
                CardDto card = controllerResponse.getData();
                // When the response succeeds but carries no data, neither SUCCESS nor ERROR is
                // published, only the END below.
                if (card != null) {
                    CustomerDetailDto customerDetail = service.customerDetailService.getCustomerDetail(this.customerDetailId);
                    // If the customer is not cached, the card is not stored anywhere, yet SUCCESS
                    // is still published.
                    if (customerDetail != null) {
                        customerDetail.getCards().add(card);
                    }
                    event = new CardServiceEvent(CardServiceEventType.ORDER_SUCCESS);
                    service.eventBus.publish(event);
                }
            } else {
                event = new CardServiceEvent(CardServiceEventType.ORDER_ERROR);
                // Only the first error in the list is copied onto the event, and errorType is left
                // unset.
                if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                    event.error = controllerResponse.getErrors().get(0);
                }

                service.eventBus.publish(event);
            }

            CardServiceEvent endEvent = new CardServiceEvent(CardServiceEventType.ORDER_END);
            service.eventBus.publish(endEvent);
        }
    }

    /**
     * Handles an activation result by copying the returned status onto the cached copy of the
     * card.
     */
    static class ActivateCardCallback extends ZalvadexCallback<ControllerResponse<CardDto>> {
        public final CardService service;
        public final Long customerDetailId;

        public ActivateCardCallback(CardService service, Long customerDetailId) {
            this.service = service;
            this.customerDetailId = customerDetailId;
        }

        @Override
        public final void onFailure(Throwable error, Response response) {
            CardServiceEvent event = new CardServiceEvent(CardServiceEventType.ACTIVATE_ERROR);
            service.eventBus.publish(event);
            event = new CardServiceEvent(CardServiceEventType.ACTIVATE_END);
            service.eventBus.publish(event);
        }

        @Override
        public final void success(ControllerResponse<CardDto> controllerResponse, Response response) {
            CardServiceEvent event;
            if (controllerResponse != null && controllerResponse.isSuccess()) {
                CardDto updatedCard = controllerResponse.getData();
                if (updatedCard != null) {
                    CustomerDetailDto customerDetail = service.customerDetailService.getCustomerDetail(this.customerDetailId);
                    if (customerDetail != null) {
                        // Only the status is copied, and it goes onto every cached card with the
                        // same id; for example, with cached ids 3 and 7 and a returned card with
                        // id 7, only card 7 changes, and its other fields keep their cached
                        // values.
                        Iterator iterator = customerDetail.getCards().iterator();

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
                // Unlike OrderCardCallback, this ERROR event gets both the first error and the
                // response's errorType.
                if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                    event.error = controllerResponse.getErrors().get(0);
                }

                if (controllerResponse != null) {
                    event.errorType = controllerResponse.getErrorType();
                }

                service.eventBus.publish(event);
            }

            CardServiceEvent endEvent = new CardServiceEvent(CardServiceEventType.ACTIVATE_END);
            service.eventBus.publish(endEvent);
        }
    }

    /**
     * Handles a reassignment result by moving the card from one cached customer's list to the
     * other's.
     */
    static class ReassignCardCallback extends ZalvadexCallback<ControllerResponse<CardDto>> {
        public final CardService service;
        public final Long oldCustomerId;

        public final Long newCustomerId;

        public final Long cardId;

        public ReassignCardCallback(CardService service, Long oldCustomerId, Long newCustomerId, Long cardId) {
            this.service = service;
            this.oldCustomerId = oldCustomerId;
            this.newCustomerId = newCustomerId;
            this.cardId = cardId;
        }

        @Override
        public final void onFailure(Throwable error, Response response) {
            CardServiceEvent event = new CardServiceEvent(CardServiceEventType.REASSIGN_ERROR);
            service.eventBus.publish(event);
            event = new CardServiceEvent(CardServiceEventType.REASSIGN_END);
            service.eventBus.publish(event);
        }

        @Override
        public final void success(ControllerResponse<CardDto> controllerResponse, Response response) {
            CardServiceEvent event;
            // The returned card data is not read; the move uses the ids captured when the request
            // was made.
            if (controllerResponse != null && controllerResponse.isSuccess()) {
                CustomerDetailDto oldCustomer = service.customerDetailService.getCustomerDetail(this.oldCustomerId);
                CustomerDetailDto newCustomer = service.customerDetailService.getCustomerDetail(this.newCustomerId);
                // When either customer is missing from the cache nothing moves, but SUCCESS is
                // still published.
                if (oldCustomer != null && newCustomer != null) {
                    // move the card from the old customer's cached list to the new one
                    Iterator iterator = oldCustomer.getCards().iterator();

                    CardDto movedCard;
                    // movedCard is reset to null on every pass, so it stays null if no card
                    // matches; the first match is removed through the iterator, which avoids a
                    // ConcurrentModificationException, and the loop stops there. For example, an
                    // old list with ids 4 and 9 and cardId 9 becomes [4], and card 9 is appended
                    // to the new list.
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

                    if (movedCard != null) {
                        newCustomer.getCards().add(movedCard);
                        // The moved card's own customerDetailId is rewritten so that it agrees
                        // with the list that now holds it.
                        movedCard.setCustomerDetailId(this.newCustomerId);
                    }
                }

                event = new CardServiceEvent(CardServiceEventType.REASSIGN_SUCCESS);
                service.eventBus.publish(event);
            } else {
                event = new CardServiceEvent(CardServiceEventType.REASSIGN_ERROR);
                if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                    event.error = controllerResponse.getErrors().get(0);
                }

                service.eventBus.publish(event);
            }

            CardServiceEvent endEvent = new CardServiceEvent(CardServiceEventType.REASSIGN_END);
            service.eventBus.publish(endEvent);
        }
    }

    /**
     * Handles a suspension result the same way ActivateCardCallback handles an activation.
     */
    static class SuspendCardCallback extends ZalvadexCallback<ControllerResponse<CardDto>> {
        public final CardService service;
        public final Long customerDetailId;

        public SuspendCardCallback(CardService service, Long customerDetailId) {
            this.service = service;
            this.customerDetailId = customerDetailId;
        }

        @Override
        public final void onFailure(Throwable error, Response response) {
            CardServiceEvent event = new CardServiceEvent(CardServiceEventType.SUSPEND_ERROR);
            service.eventBus.publish(event);
            event = new CardServiceEvent(CardServiceEventType.SUSPEND_END);
            service.eventBus.publish(event);
        }

        @Override
        public final void success(ControllerResponse<CardDto> controllerResponse, Response response) {
            CardServiceEvent event;
            if (controllerResponse != null && controllerResponse.isSuccess()) {
                CardDto updatedCard = controllerResponse.getData();
                if (updatedCard != null) {
                    CustomerDetailDto customerDetail = service.customerDetailService.getCustomerDetail(this.customerDetailId);
                    // An empty iterator stands in for an uncached customer, so the loop below runs
                    // zero times and SUCCESS is still published.
                    Iterator iterator = customerDetail != null ? customerDetail.getCards().iterator() : Collections.emptyList().iterator();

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
                // Only the first error is copied, and errorType is not set here.
                if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                    event.error = controllerResponse.getErrors().get(0);
                }

                service.eventBus.publish(event);
            }

            CardServiceEvent endEvent = new CardServiceEvent(CardServiceEventType.SUSPEND_END);
            service.eventBus.publish(endEvent);
        }
    }

    /**
     * Callback for fetchCustomerCards and deleteCard. It publishes no events and reports only to
     * the SimpleApiCallback.
     */
    static class PassThroughCallback extends ZalvadexCallback<ControllerResponse<Object>> {
        public final SimpleApiCallback callback;

        public PassThroughCallback(SimpleApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onFailure(Throwable error, Response response) {
            // The caller gets only UNEXPECTED_ERROR with no detail, followed by notifyComplete.
            this.callback.notifyError(ErrorType.UNEXPECTED_ERROR, null);
            this.callback.notifyComplete();
        }

        @Override
        public final void success(ControllerResponse<Object> controllerResponse, Response response) {
            // A rejected response reaches the caller through handleResponse, after which onStart
            // is called; notifySuccess and notifyComplete run only on the success path.
            if (!this.responseSuccess(controllerResponse)) {
                this.callback.handleResponse(controllerResponse);
                this.callback.onStart();
                return;
            }

            this.callback.notifySuccess(controllerResponse);
            this.callback.notifyComplete();
        }
    }

    /**
     * Handles a report result by copying the returned status onto the cached card.
     */
    static class ReportCardCallback extends ZalvadexCallback<ControllerResponse<CardDto>> {
        public final CardService service;
        public final Long customerDetailId;

        public ReportCardCallback(CardService service, Long customerDetailId) {
            this.service = service;
            this.customerDetailId = customerDetailId;
        }

        @Override
        public final void onFailure(Throwable error, Response response) {
            CardServiceEvent event = new CardServiceEvent(CardServiceEventType.REPORT_ERROR);
            service.eventBus.publish(event);
            event = new CardServiceEvent(CardServiceEventType.REPORT_END);
            service.eventBus.publish(event);
        }

        @Override
        public final void success(ControllerResponse<CardDto> controllerResponse, Response response) {
            CardDto updatedCard;
            CardServiceEvent event;
            if (controllerResponse != null && controllerResponse.isSuccess()) {
                updatedCard = controllerResponse.getData();
                CustomerDetailDto customerDetail = service.customerDetailService.getCustomerDetail(this.customerDetailId);
                Iterator iterator = customerDetail != null ? customerDetail.getCards().iterator() : Collections.emptyList().iterator();

                // The null-data check sits in the loop condition, so unlike order, activate and
                // suspend, this publishes SUCCESS even when the response carries no card.
                while (updatedCard != null && iterator.hasNext()) {
                    CardDto card = (CardDto) iterator.next();
                    if (card.getId().equals(updatedCard.getId())) {
                        card.setCardStatus(updatedCard.getCardStatus());
                    }
                }

                event = new CardServiceEvent(CardServiceEventType.REPORT_SUCCESS);
                service.eventBus.publish(event);
            } else {
                event = new CardServiceEvent(CardServiceEventType.REPORT_ERROR);
                // On failure only errorType is copied, and the error list is not read.
                if (controllerResponse != null) {
                    event.errorType = controllerResponse.getErrorType();
                }

                service.eventBus.publish(event);
            }

            event = new CardServiceEvent(CardServiceEventType.REPORT_END);
            service.eventBus.publish(event);
        }
    }

    /**
     * Handles the loadCards result by filtering the returned cards down to one customer and
     * caching that filtered list.
     */
    static class LoadCardsCallback extends ZalvadexCallback<ControllerResponse<List<CardDto>>> {
        public final CardService service;
        public final SimpleApiCallback callback;

        public final Long customerId;

        public LoadCardsCallback(CardService service, SimpleApiCallback callback, Long customerId) {
            this.service = service;
            this.callback = callback;
            this.customerId = customerId;
        }

        @Override
        public final void onFailure(Throwable error, Response response) {
            // Reports UNEXPECTED_ERROR with no detail and then completes; the cache is not
            // changed.
            this.callback.notifyError(ErrorType.UNEXPECTED_ERROR, null);
            this.callback.notifyComplete();
        }

        @Override
        public final void success(ControllerResponse<List<CardDto>> controllerResponse, Response response) {
            // A rejected response goes to handleResponse and then onStart; notifySuccess,
            // notifyComplete and the cache are left untouched.
            if (!this.responseSuccess(controllerResponse)) {
                this.callback.handleResponse(controllerResponse);
                this.callback.onStart();
            } else {
                List cards = controllerResponse.getData();
                CustomerDetailDto customerDetail = this.service.customerDetailService.getCustomerDetail(this.customerId);
                CustomerDetailDto accountDetail = this.service.authenticationService.getUserAccount().getCustomerDetail();
                // fall back to the logged-in account when the customer detail isn't cached
                if (customerDetail == null && accountDetail != null && this.customerId.equals(accountDetail.getId())) {
                    customerDetail = accountDetail;
                }

                // Only cards whose customerDetailId equals the chosen detail's id are kept, and
                // that list replaces the cached one and is also what the caller receives; for
                // example, returned cards owned by 5, 5 and 9 with detail 5 give a two-card list.
                if (customerDetail != null) {
                    ArrayList customerCards = new ArrayList();
                    Iterator iterator = cards.iterator();

                    while (iterator.hasNext()) {
                        CardDto card = (CardDto) iterator.next();
                        if (card.getCustomerDetailId().equals(customerDetail.getId())) {
                            customerCards.add(card);
                        }
                    }

                    customerDetail.setCards(customerCards);
                    this.callback.notifySuccess(customerCards);
                    this.callback.notifyComplete();
                } else {
                    // With no cached or account detail to attach them to, the caller receives the
                    // unfiltered list and nothing is cached.
                    this.callback.notifySuccess(cards);
                    this.callback.notifyComplete();
                }
            }
        }
    }
}
