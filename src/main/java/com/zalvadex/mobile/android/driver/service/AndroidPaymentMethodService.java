/*
 * Manages a driver's saved billing cards and answers which external payment gateway the
 * configuration selects. Each card operation publishes a *_BEGIN event on eventBus, enqueues one
 * request through paymentMethodsApi, and hands the response to a nested callback that publishes
 * the matching ERROR, SUCCESS and END events. A successful fetch replaces the shared cards list
 * that getCard searches, and a successful save stores the returned card in lastUpdatedCard. New
 * cards for gateways that tokenize in the app go through the payment gateway service before they
 * reach the save endpoint.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;

import app.callbacks.CallbackAdapter;
import app.map.DispatchingCallback;

import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

/**
 * Payment-method service whose gateway checks read configurationManager on every call, so a
 * configuration change takes effect at once. Card calls publish a *_BEGIN event, then finish
 * through the nested callbacks below.
 */
public class AndroidPaymentMethodService extends PaymentMethodService {

    private static final Logger LOGGER;
    public static final int ZERO;
    static {
        LOGGER = Logger.getLogger(AndroidPaymentMethodService.class.getSimpleName());
        ZERO = 0;
    }
    /**
     * The constructor assigns none of eventBus, context or paymentMethodsApi, so they must be set
     * before any card method runs; otherwise the first publish or enqueue throws
     * NullPointerException.
     */
    public MBassador eventBus;
    public Context context;
    public PaymentMethodsApi paymentMethodsApi;


    /**
     * Cache of the last fetched cards: FindCardsCallback clears and refills it on a successful
     * fetch, getCard searches it, and saves leave it untouched.
     */
    public ArrayList<BillingCardDto> cards;
    /**
     * Holds the card returned by the most recent successful save; a failed save leaves the
     * previous value in place.
     */
    public BillingCardDto lastUpdatedCard;
    public Boolean cachedFlag;


    public AndroidPaymentMethodService(    ) {
        // Starting with an empty list lets getCard return null before the first fetch instead of
        // failing.
        cards = new ArrayList<>();
        cachedFlag = false;
    }

    @Override
    public final Boolean getDefaultFlag() {
        ExternalPaymentGatewayType supportedGWs = configurationManager.getExternalPaymentGatewayType();
        // Returns false for these six gateways and true for any other value, including
        // NETS_NETAXEPT and null, since a null type matches none of the == comparisons.
        if (supportedGWs == ExternalPaymentGatewayType.ZALVADEX ||
            supportedGWs == ExternalPaymentGatewayType.KUSHKI ||
            supportedGWs == ExternalPaymentGatewayType.ADYEN ||
            supportedGWs == ExternalPaymentGatewayType.STRIPE ||
            supportedGWs == ExternalPaymentGatewayType.BRAIN_TREE ||
            supportedGWs == ExternalPaymentGatewayType.GMO) {
            return false;
        }
        return true;
    }


    @Override
    public final boolean tokenizesCardsInApp() {
        ExternalPaymentGatewayType supportedGWs = configurationManager.getExternalPaymentGatewayType();
        // True only for ZALVADEX, KUSHKI and GMO: the six gateways from getDefaultFlag, minus ADYEN,
        // STRIPE and BRAIN_TREE.
        return !getDefaultFlag() &&
               supportedGWs != ExternalPaymentGatewayType.ADYEN &&
               supportedGWs != ExternalPaymentGatewayType.STRIPE &&
               supportedGWs != ExternalPaymentGatewayType.BRAIN_TREE;
    }

    @Override
    public final boolean usesDropIn() {
        // True for ADYEN, BRAIN_TREE and NETS_NETAXEPT; each helper reads the configuration
        // separately, so one call can read it up to three times.
        return isAdyen()
                || isBrainTree()
                || isNets();
    }

    @Override
    public final boolean isStripe() {
        return configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.STRIPE;
    }

    @Override
    public final boolean isBrainTree() {
        return configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.BRAIN_TREE;
    }

    @Override
    public final boolean isNets() {
        return configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.NETS_NETAXEPT;
    }

    @Override
    public final boolean isAdyen() {
        return configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.ADYEN;
    }


    @Override
    public final void fetchCards() {
        // Publishes FIND_BEGIN, then fetches every card. FindCardsCallback replaces the cached cards
        // list.
        eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_BEGIN));

        paymentMethodsApi.enqueue(paymentMethodsApi.paymentMethodsApiService.findBillingCards(), new FindCardsCallback(this));
    }

    @Override
    public final BillingCardDto getCard(Long id) {
        // Linear scan in list order: the first card with an equal id wins, and an empty list or an
        // unknown id gives null. A null argument never matches, because Long.equals(null) is
        // false.
        for (BillingCardDto billingCardDto: cards) {
            if (billingCardDto.getId().equals(id)) {
                return billingCardDto;
            }
        }
        return null;
    }

    @Override
    public final void saveCard(final InternalBillingCardDto card) {
        // A null card returns before UPDATE_BEGIN, so no events at all are published for it.
        if (card == null) return;
        // Published before the branch, so both the direct save and the gateway route start with
        // the same event.
        eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_BEGIN));

        // A card that already has an id, or any gateway except ZALVADEX, KUSHKI and GMO, goes
        // straight to the save endpoint. Otherwise the card first gets the customer's currency and
        // is registered with the gateway.
        if (!tokenizesCardsInApp() || card.getId() != null) {
            addCard(card.toBillingCard(context));
        } else  {
            // The currency is written into the caller's own card object before processPayment, so
            // the gateway request carries the customer's currency.
            card.setCurrency(authenticationService.getUserAccount().getCustomerDetail().getCurrency());
            // Passes the card along with two callback objects, both built around this service; the
            // first also holds the card.
            paymentGatewayService.processPayment(
                card,
                new CallbackAdapter(5, this, card),
                new DispatchingCallback(this, 16)
            );
        }
    }

    public final void addCard(final BillingCardDto billingCardDto) {
        // Publishes no BEGIN event itself; saveCard publishes UPDATE_BEGIN before calling it, and
        // SaveCardCallback ends every path with UPDATE_END.
        paymentMethodsApi.enqueue(paymentMethodsApi.paymentMethodsApiService.updateBillingCard(billingCardDto), new SaveCardCallback(this));
    }


    @Override
    public final void removeCard(Long id) {
        eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_BEGIN));

        // Neither this method nor DeleteCardCallback removes the card from the cached cards list.
        paymentMethodsApi.enqueue(paymentMethodsApi.paymentMethodsApiService.deleteBillingCard(id), new DeleteCardCallback(this));
    }

    @Override
    public final void selectCard(Long id) {
        eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_BEGIN));

        // SetDefaultCardCallback only publishes events; no cached card records which one became
        // the default.
        paymentMethodsApi.enqueue(paymentMethodsApi.paymentMethodsApiService.setBillingCardAsDefault(id), new SetDefaultCardCallback(this));

    }

    /**
     * Handles the fetch response. Transport failures publish FIND_ERROR without error details, and
     * answered requests publish FIND_END before the outcome event.
     */
    static final class FindCardsCallback extends ZalvadexCallback<ControllerResponse<List<BillingCardDto>>> {

        public final AndroidPaymentMethodService service;

        public FindCardsCallback(final AndroidPaymentMethodService service) {
            this.service = service;
        }

        @Override
        public final void onFailure(final Throwable error, final Response response) {
            // No error or errorType is set on this event, unlike SaveCardCallback's failure path.
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_ERROR));
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_END));
        }

        @Override
        public final void success(ControllerResponse<List<BillingCardDto>> paymentMethodsResponse, Response response) {
            // Here FIND_END goes out before FIND_SUCCESS or FIND_ERROR, the reverse of the order
            // in onFailure.
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_END));

            if (paymentMethodsResponse != null && paymentMethodsResponse.isSuccess()) {
                List<BillingCardDto> paymentMethodDtos = paymentMethodsResponse.getData();
                // A successful response with null data publishes nothing after FIND_END and keeps
                // the old cards.
                if (paymentMethodDtos != null) {
                    // Clearing then adding replaces the contents in place, so anything holding the
                    // same list reference sees the new cards.
                    service.cards.clear();
                    service.cards.addAll(paymentMethodDtos);
                    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_SUCCESS));
                }
            } else {
                PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_ERROR);
                if (paymentMethodsResponse != null && paymentMethodsResponse.getErrors() != null) {
                    if (paymentMethodsResponse.getErrors().size() > 0) {
                        // Only the first error is attached; an empty or null error list leaves
                        // event.error unset.
                        event.error = paymentMethodsResponse.getErrors().get(0);
                    }
                }
                service.eventBus.publish(event);
            }
        }
    }

    /**
     * Unlike the other callbacks, this one publishes UPDATE_END last on every path, after the
     * outcome event.
     */
    static final class SaveCardCallback extends ZalvadexCallback<ControllerResponse<BillingCardDto>> {

        public final AndroidPaymentMethodService service;

        public SaveCardCallback(final AndroidPaymentMethodService service) {
            this.service = service;
        }

        @Override
        public final void onFailure(final Throwable error, final Response response) {
            PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_ERROR);
            // Only this failure path sets errorType; server-side rejections handled in success set
            // event.error instead.
            event.errorType = ErrorType.NETWORK_ERROR;
            service.eventBus.publish(event);
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END));
        }

        @Override
        public final void success(ControllerResponse<BillingCardDto> saveResponse, Response response) {
            if (saveResponse != null && saveResponse.isSuccess()) {
                BillingCardDto card = saveResponse.getData();
                // With null data UPDATE_SUCCESS is skipped, but UPDATE_END still follows below.
                if (card != null){
                    // Stored before the event is published, so a subscriber can read the card from
                    // the service as well as from event.card.
                    service.lastUpdatedCard = card;
                    PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_SUCCESS);
                    event.card = card;
                    service.eventBus.publish(event);
                }
            } else {
                PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_ERROR);
                if (saveResponse != null && saveResponse.getErrors() != null) {
                    if (saveResponse.getErrors().size() > 0) {
                        event.error = saveResponse.getErrors().get(0);
                    }
                }
                service.eventBus.publish(event);
            }
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END));
        }
    }

    /**
     * Reports the delete outcome: an answered request publishes DELETE_END first, while a
     * transport failure publishes DELETE_ERROR first.
     */
    static final class DeleteCardCallback extends ZalvadexCallback<ControllerResponse<Boolean>> {

        public final AndroidPaymentMethodService service;

        public DeleteCardCallback(final AndroidPaymentMethodService service) {
            this.service = service;
        }

        @Override
        public final void onFailure(final Throwable error, final Response response) {
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_ERROR));
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_END));
        }

        @Override
        public final void success(ControllerResponse<Boolean> deleteResponse, Response response) {
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_END));

            // Only isSuccess is checked; the Boolean carried in the response data is never read.
            if (deleteResponse != null && deleteResponse.isSuccess()) {
                service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_SUCCESS));
            } else {
                PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_ERROR);
                if (deleteResponse != null && deleteResponse.getErrors() != null) {
                    if (deleteResponse.getErrors().size() > 0) {
                        event.error = deleteResponse.getErrors().get(0);
                    }
                }
                service.eventBus.publish(event);
            }
        }
    }

    /**
     * Mirrors DeleteCardCallback with SET_DEFAULT_* events; a response whose isSuccess is true
     * publishes SET_DEFAULT_SUCCESS whatever its Boolean data holds.
     */
    static final class SetDefaultCardCallback extends ZalvadexCallback<ControllerResponse<Boolean>> {

        public final AndroidPaymentMethodService service;

        public SetDefaultCardCallback(final AndroidPaymentMethodService service) {
            this.service = service;
        }

        @Override
        public final void onFailure(final Throwable error, final Response response) {
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_ERROR));
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_END));
        }

        @Override
        public final void success(ControllerResponse<Boolean> selectResponse, Response response) {
            service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_END));

            if (selectResponse != null && selectResponse.isSuccess()) {
                service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_SUCCESS));
            } else {
                PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_ERROR);
                if (selectResponse != null && selectResponse.getErrors() != null) {
                    if (selectResponse.getErrors().size() > 0) {
                        // Only the first reported error is attached; with none, the event carries
                        // no error.
                        event.error = selectResponse.getErrors().get(0);
                    }
                }
                service.eventBus.publish(event);
            }
        }
    }
}
