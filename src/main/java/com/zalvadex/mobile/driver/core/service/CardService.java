package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.CardsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.query.CardQueryInfo;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.enums.CardStatus;
import com.zalvadex.mobile.libraries.model.api.enums.FormFactor;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.inject.Inject;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Call;

/**
 * Starts card requests and reports their outcome. The card-change methods publish
 * CardServiceEvents on eventBus, while loadCards and fetchCustomerCards report through the given
 * SimpleApiCallback.
 */
public class CardService {
    private static final Logger LOGGER = Logger.getLogger(CardService.class.getSimpleName());
    /**
     * Not injected. cardsApi and eventBus must be assigned before any method here runs, since
     * every method uses cardsApi and the card-change methods publish on eventBus.
     */
    public CardsApi cardsApi;

    @Inject
    public OldCustomerDetailService customerDetailService;

    public MBassador eventBus;

    @Inject
    public AuthenticationService authenticationService;

    @Inject
    public DriverPreferencesService preferences;

    public CardService() {
    }

    /**
     * Shows progress before the request starts. The callback later filters the result to this
     * customer and caches it.
     */
    public final void loadCards(Long customerId, SimpleApiCallback callback) {
        callback.showProgress();
        CardQueryInfo cardQueryInfo = new CardQueryInfo();
        cardQueryInfo.setFilterByCustomerDetailId(customerId);

        // With the hide-suspended preference set, the server is asked to leave SUSPENDED cards
        // out.
        if (this.preferences.isCardSuspendedHide()) {
            cardQueryInfo.setFilterByNotCardStatuses(Arrays.asList(CardStatus.SUSPENDED));
        }

        ZalvadexCallback<ControllerResponse<List<CardDto>>> zalvadexCallback = new CardService$7(this, callback, customerId);
        Call<ControllerResponse<List<CardDto>>> call = this.cardsApi.cardsApiService.findCardsWithQueryInfo(cardQueryInfo);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    /**
     * BEGIN is published before the request is enqueued, so it always precedes the ERROR, SUCCESS
     * and END events from the callback. The same order holds in the other card-change methods.
     */
    public final void activateCard(Long customerDetailId, Long cardId, String comment) {
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.ACTIVATE_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new CardService$2(this, customerDetailId);
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.activateCard(cardId, comment);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    public final void suspendCard(Long customerDetailId, Long cardId) {
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.SUSPEND_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new CardService$4(this, customerDetailId);
        // Suspending always sends an empty comment.
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.putMemberCardInSuspendStatus(cardId, "");
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    public final void reassignCard(Long cardId, Long oldCustomerId, Long newCustomerId) {
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.REASSIGN_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new CardService$3(this, oldCustomerId, newCustomerId, cardId);
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.reassignCard(cardId, oldCustomerId, newCustomerId);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    public final void orderCard(Long customerId, Long customerDetailId, FormFactor formFactor) {
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.ORDER_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new CardService$1(this, customerDetailId);
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.orderCard(customerId, customerDetailId, formFactor);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    public final void reportCard(Long customerDetailId, Long cardId, CardStatus status, String comment) {
        CardServiceEvent cardServiceEvent = new CardServiceEvent(CardServiceEventType.REPORT_BEGIN);
        this.eventBus.publish(cardServiceEvent);
        ZalvadexCallback<ControllerResponse<CardDto>> zalvadexCallback = new CardService$6(this, customerDetailId);
        Call<ControllerResponse<CardDto>> call = this.cardsApi.cardsApiService.reportCard(cardId, status, comment);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }

    /**
     * Deletes the card; the outcome goes only to the callback.
     */
    public final void deleteCard(Long cardId, SimpleApiCallback callback) {
        this.cardsApi.enqueue(this.cardsApi.cardsApiService.deleteByVehicleId(cardId), new CardService$5(callback));
    }

    /**
     * Publishes no events and shows no progress; results go only to the callback.
     */
    public final void fetchCustomerCards(Long customerDetailId, SimpleApiCallback callback) {
        ZalvadexCallback<ControllerResponse<Object>> zalvadexCallback = new CardService$5(callback);
        CardQueryInfo cardQueryInfo = new CardQueryInfo();
        cardQueryInfo.setFilterByCustomerDetailId(customerDetailId);
        Call call = this.cardsApi.cardsApiService.findCardsWithQueryInfo(cardQueryInfo);
        this.cardsApi.enqueue(call, zalvadexCallback);
    }
}
