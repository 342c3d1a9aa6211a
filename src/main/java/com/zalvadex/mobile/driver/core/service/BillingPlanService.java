package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.service.AndroidCustomerBillingAccountService;
import com.zalvadex.mobile.core.client.BillingPlansApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractProductDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.model.BillingPlanServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

import static com.zalvadex.mobile.driver.core.model.BillingPlanServiceEventType.*;
import static com.zalvadex.mobile.libraries.model.api.error.ErrorType.NETWORK_ERROR;

/**
 * Service handling all billing plans and subscription related logic and operations.
 */
@Deprecated
public class BillingPlanService {

    static {
        Logger.getLogger("BillingPlanService");
    }

    public BillingPlansApi api;
    public MBassador eventBus;
    /**
     * Must be non-null before either registration fetch succeeds; holds one filtered plan list per
     * customer id, plus one under DEFAULT_KEY.
     */
    public HashMap<Long, List<BillingPlanDto>> plansByKey;
    /**
     * Shared by all operations; only the two registration fetches check it, the other operations
     * set it without checking and run regardless.
     */
    public boolean busy;
    public List<BillingPlanDto> anonymousPlans;
    public List<BillingPlanDto> availablePlans;
    public List<BillingCustomerContractDto> customerContracts;
    public CustomerBillingAccountService billingAccountService;

    /**
     * Key under which plans fetched without a customer are stored, so that
     * getRegistrationPlans(null) finds them.
     */
    public static final Long DEFAULT_KEY = Long.MAX_VALUE;

    /**
     * onComplete is always called last, after exactly one of the other two methods.
     */
    public interface OnETFReceivedListener {

        public void onEarlyTerminationFeeReceived(BigDecimal etf);
        public void onComplete();
        public void onError(ErrorType errorType);
    }

    public final List getRegistrationPlans(Long key) {
        // A null key reads the plans findRegistrationPlans stored under DEFAULT_KEY; a key never
        // fetched returns null, not an empty list.
        key = (key == null ? DEFAULT_KEY : key);
        return plansByKey.get(key);
    }

    /**
     * Fetches the plans that can be shown on registration and stores them locally under the default key.
     * Does nothing while another operation of this service is running.
     * The method performs a standard call and returns immediately.
     * Once the list of plans has been updated locally, an asynchronous BillingPlanServiceEvent of type
     * FIND_REGISTRATION_PLANS_SUCCESS will be published via event bus.
     */
    public final void findRegistrationPlans() {

        // Don't start the operation again while one is running.
        if (busy) return;
        busy = true;

        BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_BEGIN);
        eventBus.publish(event);

        api.enqueue(api.service.findBillingPlansByFilter(), new ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>>() {

            @Override public void success(ControllerResponse<List<BillingPlanDto>> controllerResponse, Response response) {

                // busy is cleared before any event is published, because MBassador's publish runs
                // handlers synchronously, and a handler that starts a new fetch would otherwise be
                // dropped by the busy check.
                busy = false;

                if (controllerResponse != null && controllerResponse.isSuccess()) {

                    List<BillingPlanDto> result = controllerResponse.getData();
                    if (result != null) {

                        List<BillingPlanDto> filteredResult = new ArrayList<>();
                        for (BillingPlanDto plan : result) {

                            // A plan is kept only when it is active, shown on registration and not
                            // hidden from the driver; all three must hold.
                            if (ObjUtil.isTrue(plan.getActive())
                                    && ObjUtil.isTrue(plan.getShowOnRegistration())
                                    && !ObjUtil.isTrue(plan.getHiddenFromDriver())) {

                                // The plan is active, and can be displayed on the registration wizard
                                filteredResult.add(plan);
                            }
                        }

                        // Save the filtered plans locally
                        plansByKey.put(DEFAULT_KEY, filteredResult);

                        BillingPlanServiceEvent successEvent = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_SUCCESS);
                        eventBus.publish(successEvent);
                    }

                } else {

                    // ControllerResponse identified a logic issue
                    BillingPlanServiceEvent failEvent = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_ERROR);

                    // Check the error
                    if (controllerResponse != null && controllerResponse.getErrors() != null
                            && controllerResponse.getErrors().size() > 0) {

                        // Only the first error of the response is carried on the event.
                        failEvent.error = controllerResponse.getErrors().get(0);
                    }

                    eventBus.publish(failEvent);
                }

                // END is published on every path, including a successful response with null data,
                // where no SUCCESS event is published and plansByKey keeps its previous value.
                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_END);
                eventBus.publish(endEvent);
            }

            @Override public void onFailure(Throwable throwable, Response response) {

                busy = false;

                // A transport failure publishes ERROR with no ErrorMessage attached, so listeners
                // must handle a null error.
                BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_ERROR);
                eventBus.publish(event);

                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_END);
                eventBus.publish(endEvent);
            }
        });
    }

    /**
     * Fetches the plans that can be shown on registration for the given customer and stores them locally
     * under the customer id. Does nothing while another operation of this service is running.
     * The method performs a standard call and returns immediately.
     * Once the list of plans has been updated locally, an asynchronous BillingPlanServiceEvent of type
     * FIND_REGISTRATION_PLANS_SUCCESS will be published via event bus.
     */
    public final void findRegistrationPlansForCustomer(final Long customerId, Long addressId) {

        // Don't start the operation again while one is running.
        if (busy) return;
        busy = true;

        BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_BEGIN);
        eventBus.publish(event);

        // Plans are stored under customerId, so getRegistrationPlans(customerId) reads them and
        // does not read the default-key list.
        api.enqueue(api.service.findBillingPlansByFilterBillingSpCurrencyId(customerId, addressId), new ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>>() {

            @Override public void success(ControllerResponse<List<BillingPlanDto>> controllerResponse, Response response) {

                busy = false;

                if (controllerResponse != null && controllerResponse.isSuccess()) {

                    List<BillingPlanDto> result = controllerResponse.getData();
                    if (result != null) {

                        List<BillingPlanDto> filteredResult = new ArrayList<>();
                        for (BillingPlanDto plan : result) {

                            if (ObjUtil.isTrue(plan.getActive())
                                    && ObjUtil.isTrue(plan.getShowOnRegistration())
                                    && !ObjUtil.isTrue(plan.getHiddenFromDriver())) {

                                // The plan is active, and can be displayed on the registration wizard
                                filteredResult.add(plan);
                            }
                        }

                        // Save the filtered plans locally
                        plansByKey.put(customerId, filteredResult);

                        BillingPlanServiceEvent successEvent = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_SUCCESS);
                        eventBus.publish(successEvent);
                    }

                } else {

                    // ControllerResponse identified a logic issue
                    BillingPlanServiceEvent failEvent = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_ERROR);

                    // Check the error
                    if (controllerResponse != null && controllerResponse.getErrors() != null
                            && controllerResponse.getErrors().size() > 0) {

                        failEvent.error = controllerResponse.getErrors().get(0);
                    }

                    eventBus.publish(failEvent);
                }

                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_END);
                eventBus.publish(endEvent);
            }

            @Override public void onFailure(Throwable throwable, Response response) {

                busy = false;

                BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_ERROR);
                eventBus.publish(event);

                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_REGISTRATION_PLANS_END);
                eventBus.publish(endEvent);
            }
        });
    }

    /**
     * Fetches the anonymous plans and stores them locally.
     * The method performs a standard call and returns immediately.
     * Once the list of plans has been updated locally, an asynchronous BillingPlanServiceEvent of type FIND_ANONYMOUS_PLANS_SUCCESS
     * will be published via event bus.
     */
    public final void findAnonymousPlans() {

        // busy is set without checking it first, so this fetch runs even while another operation
        // is pending.
        busy = true;

        BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_ANONYMOUS_PLANS_BEGIN);
        eventBus.publish(event);

        api.enqueue(api.service.findAnonymousBillingPlans(), new ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>>() {
            @Override public void success(ControllerResponse<List<BillingPlanDto>> controllerResponse, Response response) {

                busy = false;

                if (controllerResponse != null && controllerResponse.isSuccess()) {

                    List<BillingPlanDto> result = controllerResponse.getData();
                    if (result != null) {

                        // The returned list is stored as is, without the registration filter.
                        anonymousPlans = result;

                        BillingPlanServiceEvent successEvent = new BillingPlanServiceEvent(FIND_ANONYMOUS_PLANS_SUCCESS);
                        eventBus.publish(successEvent);

                    }

                } else {

                    // ControllerResponse identified a logic issue
                    BillingPlanServiceEvent failEvent = new BillingPlanServiceEvent(FIND_ANONYMOUS_PLANS_ERROR);

                    // Check the error
                    if (controllerResponse != null && controllerResponse.getErrors() != null
                            && controllerResponse.getErrors().size() > 0) {

                        failEvent.error = controllerResponse.getErrors().get(0);
                    }

                    eventBus.publish(failEvent);

                }

                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_ANONYMOUS_PLANS_END);
                eventBus.publish(endEvent);
            }

            @Override public void onFailure(Throwable throwable, Response response) {
                busy = false;

                BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_ANONYMOUS_PLANS_ERROR);
                eventBus.publish(event);

                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_ANONYMOUS_PLANS_END);
                eventBus.publish(endEvent);
            }
        });
    }

    /**
     * Fetches the plans available to the current customer and stores them locally.
     * The method performs a standard call and returns immediately.
     * Once the list of plans has been updated locally, an asynchronous BillingPlanServiceEvent of type FIND_AVAILABLE_PLANS_SUCCESS
     * will be published via event bus.
     */
    public final void findAvailablePlans() {

        busy = true;

        BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_AVAILABLE_PLANS_BEGIN);
        eventBus.publish(event);

        api.enqueue(api.service.findAvailableBillingPlans(), new ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>>() {

            @Override public void success(ControllerResponse<List<BillingPlanDto>> controllerResponse, Response response) {

                busy = false;

                if (controllerResponse != null && controllerResponse.isSuccess()) {

                    List<BillingPlanDto> result = controllerResponse.getData();
                    if (result != null) {

                        availablePlans = result;

                        BillingPlanServiceEvent successEvent = new BillingPlanServiceEvent(FIND_AVAILABLE_PLANS_SUCCESS);
                        eventBus.publish(successEvent);

                    }

                } else {

                    // ControllerResponse identified a logic issue
                    BillingPlanServiceEvent failEvent = new BillingPlanServiceEvent(FIND_AVAILABLE_PLANS_ERROR);

                    // Check the error
                    if (controllerResponse != null && controllerResponse.getErrors() != null
                            && controllerResponse.getErrors().size() > 0) {

                        failEvent.error = controllerResponse.getErrors().get(0);
                    }

                    eventBus.publish(failEvent);

                }

                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_AVAILABLE_PLANS_END);
                eventBus.publish(endEvent);
            }

            @Override public void onFailure(Throwable throwable, Response response) {
                busy = false;

                BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_AVAILABLE_PLANS_ERROR);
                eventBus.publish(event);

                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_AVAILABLE_PLANS_END);
                eventBus.publish(endEvent);
            }
        });
    }

    public final void findCustomerContracts() {

        // Fetches all contracts of the customer and replaces customerContracts with the returned
        // list. Publishes BEGIN, then SUCCESS or ERROR, then END; a successful response with null
        // data publishes only BEGIN and END.
        busy = true;

        BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_CUSTOMER_CONTRACTS_BEGIN);
        eventBus.publish(event);

        api.enqueue(api.service.findBillingCustomerContracts(), new ZalvadexCallback<ControllerResponse<List<BillingCustomerContractDto>>>() {

            @Override
            public void success(ControllerResponse<List<BillingCustomerContractDto>> controllerResponse, Response response) {

                busy = false;

                if (controllerResponse != null && controllerResponse.isSuccess()) {

                    List<BillingCustomerContractDto> result = controllerResponse.getData();
                    if (result != null) {

                        customerContracts = result;

                        BillingPlanServiceEvent successEvent = new BillingPlanServiceEvent(FIND_CUSTOMER_CONTRACTS_SUCCESS);
                        eventBus.publish(successEvent);

                    }

                } else {

                    // ControllerResponse identified a logic issue
                    BillingPlanServiceEvent failEvent = new BillingPlanServiceEvent(FIND_CUSTOMER_CONTRACTS_ERROR);

                    // Check the error
                    if (controllerResponse != null && controllerResponse.getErrors() != null
                            && controllerResponse.getErrors().size() > 0) {

                        failEvent.error = controllerResponse.getErrors().get(0);
                    }

                    eventBus.publish(failEvent);

                }

                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_CUSTOMER_CONTRACTS_END);
                eventBus.publish(endEvent);
            }

            @Override public void onFailure(Throwable throwable, Response response) {
                busy = false;

                BillingPlanServiceEvent event = new BillingPlanServiceEvent(FIND_CUSTOMER_CONTRACTS_ERROR);
                eventBus.publish(event);

                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(FIND_CUSTOMER_CONTRACTS_END);
                eventBus.publish(endEvent);
            }
        });
    }

    /**
     * Applies a plan to the customer, for the given VIN unless it is -1.
     * When the new contract carries a charged setup or subscription fee, the wallet is fetched before the callback is notified.
     * The method performs a standard call and returns immediately; the result is reported through the callback.
     */
    public final void applyPlanToCustomer(Long planId,
                                          long vin,
                                          String regNumber,
                                          String firstName,
                                          String lastName,
                                          String promoCode, final SimpleApiCallback callback) {

        busy = true;
        // The callback's onStart runs before the BEGIN event is published.
        callback.onStart();

        BillingPlanServiceEvent event = new BillingPlanServiceEvent(APPLY_PLAN_TO_CUSTOMER_BEGIN);
        eventBus.publish(event);

        ZalvadexCallback<ControllerResponse<BillingCustomerContractDto>> applyCallback = new ZalvadexCallback<ControllerResponse<BillingCustomerContractDto>>() {
            @Override public void success(ControllerResponse<BillingCustomerContractDto> controllerResponse, Response response) {

                busy = false;

                if (controllerResponse != null && controllerResponse.isSuccess()) {

                    BillingCustomerContractDto contract = controllerResponse.getData();
                    if (contract != null) {

                        // Add the new contract locally
                        customerContracts.add(contract);

                        // Check for a charged setup or subscription fee
                        boolean freebies = false;
                        List<BillingCustomerContractProductDto> products = contract.getBillingCustomerContractProductDtos();
                        if (products != null) {

                            for (BillingCustomerContractProductDto product : products) {

                                BillingProductType type = null;
                                if (product.getBillingPlanProductBillingProductType() != null) {

                                    // The product type is mapped to BillingProductType by enum
                                    // constant name, and valueOf throws IllegalArgumentException
                                    // if that enum has no constant of the same name.
                                    type = BillingProductType.valueOf(product.getBillingPlanProductBillingProductType().name());
                                }

                                if (type == BillingProductType.SETUP_FEE || type == BillingProductType.SUBSCRIPTION_FEE) {

                                    // This is a setup or subscription fee, let's check how much
                                    BigDecimal price = product.getBillingPlanProductPrice();
                                    // intValue() drops the fraction, so a price of 0.50 gives 0
                                    // and is not treated as a charged fee; only prices of at least
                                    // 1 pass this check.
                                    if (price != null && price.intValue() > 0
                                            && ObjUtil.isPositive(product.getFreeUnits())
                                            && product.getFreeUnits().intValue() <= 0) {

                                        // This fee is charged
                                        freebies = true;
                                        // One charged fee is enough to require a wallet fetch.
                                        break;
                                    }
                                }
                            }
                        }

                        // The caller hears of success only after the wallet fetch; if that fetch
                        // fails the caller gets NETWORK_ERROR, even though the plan was applied
                        // and added to customerContracts.
                        if (freebies) {

                            // We now have to update the wallet
                            ZalvadexCallback<BigDecimal> updateWalletCallback = new ZalvadexCallback<BigDecimal>() {
                                @Override public void success(BigDecimal credit, Response response) {

                                    callback.notifySuccess(null);
                                    callback.notifyComplete();
                                }

                                @Override public void onFailure(Throwable throwable, Response response) {

                                    callback.notifyError(NETWORK_ERROR, null);
                                    callback.notifyComplete();
                                }
                            };

                            billingAccountService.fetchWallet(updateWalletCallback);

                        } else {

                            // No need to update the wallet, just send the callback!
                            callback.notifySuccess(null);
                            callback.notifyComplete();
                        }

                    } else {

                        // The plan was applied but no contract was returned; just send the callback.
                        callback.notifySuccess(null);
                        callback.notifyComplete();
                    }

                } else {

                    // ControllerResponse identified a logic issue
                    callback.handleResponse(controllerResponse);
                    // A rejected response is passed to handleResponse and then completed.
                    callback.notifyComplete();
                }
            }

            @Override public void onFailure(Throwable throwable, Response response) {

                busy = false;
                callback.notifyError(NETWORK_ERROR, null);
                callback.notifyComplete();
            }
        };

        // A vin of -1 means no vehicle, and the plan is applied to the customer alone; any other
        // value, including 0, goes to the VIN endpoint.
        if (vin != -1L) {
            api.enqueue(api.service.swapBillingCustomerContract(vin, planId, regNumber, firstName, lastName, promoCode), applyCallback);
        } else {
            api.enqueue(api.service.applyPlanToCustomer(planId, regNumber, firstName, lastName, promoCode), applyCallback);
        }
    }

    /**
     * Fetches the early termination fee of a contract. Unlike the other operations it neither
     * touches busy nor publishes events; the listener always receives onComplete last, after
     * exactly one of onError or onEarlyTerminationFeeReceived.
     */
    public final void fetchEarlyTerminationFee(final Long contractId,
                                               final OnETFReceivedListener listener) {

        api.enqueue(
                api.service.findEtfForContract(contractId),
                new ZalvadexCallback<ControllerResponse<BigDecimal>>() {
                    @Override
                    public void success(ControllerResponse<BigDecimal> controllerResponse, Response response) {

                        boolean responseSuccess = responseSuccess(controllerResponse);

                        if(!responseSuccess) {

                            ErrorMessage errorMessage = optErrorMessage(controllerResponse);
                            // UNEXPECTED_ERROR is reported when the response carries no error
                            // message to take the type from.
                            ErrorType errorType = errorMessage == null ? ErrorType.UNEXPECTED_ERROR
                                                                       : errorMessage.getErrorType();

                            listener.onError(errorType);
                            listener.onComplete();
                            return;
                        }

                        // The fee is passed on as returned, without a null check.
                        listener.onEarlyTerminationFeeReceived(controllerResponse.getData());
                        listener.onComplete();
                    }

                    @Override
                    public void onFailure(Throwable throwable, Response response) {
                        listener.onError(ErrorType.UNEXPECTED_ERROR);
                        listener.onComplete();
                    }
                });
    }

    /**
     * Deletes the customer contract with the given id and removes it from the local lists.
     * The method performs a standard call and returns immediately.
     * Once the contract has been deleted, an asynchronous BillingPlanServiceEvent of type DELETE_CUSTOMER_PLAN_SUCCESS
     * will be published via event bus.
     */
    public final void deleteCustomerPlan(final Long contractId) {

        // busy is set without checking it first; the delete runs even while another operation is
        // pending.
        busy = true;

        BillingPlanServiceEvent event = new BillingPlanServiceEvent(DELETE_CUSTOMER_PLAN_BEGIN);
        eventBus.publish(event);

        api.enqueue(api.service.deleteBillingCustomerPlan(contractId), new ZalvadexCallback<ControllerResponse<BigDecimal>>() {
            @Override public void success(ControllerResponse<BigDecimal> controllerResponse, Response response) {

                busy = false;

                BillingPlanServiceEventType eventType = DELETE_CUSTOMER_PLAN_END;

                if (controllerResponse != null && controllerResponse.isSuccess()) {

                    // Should return total credit still available; if positive, the wallet is fetched again.

                    BigDecimal totalCreditAvailable = controllerResponse.getData();
                    // Final copy captured by the wallet callback below and sent as the event
                    // amount.
                    final BigDecimal data = totalCreditAvailable;

                    // Precondition: billingAccountService must be an
                    // AndroidCustomerBillingAccountService, or this cast throws ClassCastException
                    // inside the callback.
                    AndroidCustomerBillingAccountService androidBillingService = (AndroidCustomerBillingAccountService) billingAccountService;

                    if (androidBillingService.billingAccountData != null) {

                        List<BillingCustomerContractDto> contracts = androidBillingService.billingAccountData.getBillingCustomerContracts();
                        if (contracts != null && !contracts.isEmpty()) {

                            // Locally update the live billingAccountData even before the API returns data.
                            for (Iterator<BillingCustomerContractDto> iterator = androidBillingService.billingAccountData.getBillingCustomerContracts().iterator(); iterator.hasNext(); ) {
                                BillingCustomerContractDto currentContract = iterator.next();
                                // Only the first contract with a matching id is removed; every
                                // contract in the list must have a non-null id.
                                if (currentContract.getId().equals(contractId)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }

                    // Update the local contract list that is used by clients who need the list of contracts.
                    for (Iterator<BillingCustomerContractDto> iterator = customerContracts.iterator(); iterator.hasNext(); ) {
                        BillingCustomerContractDto currentContract = iterator.next();
                        if (currentContract.getId().equals(contractId)) {
                            iterator.remove();
                            break;
                        }
                    }

                    // A null or zero credit skips the wallet fetch, and SUCCESS is published at
                    // once with that amount, which may be null.
                    if (data != null && data.floatValue() > 0) {
                        // Fetch the latest wallet before reporting success, as the credit has changed.

                        ZalvadexCallback<BigDecimal> updateWalletCallback = new ZalvadexCallback<BigDecimal>() {
                            @Override public void success(BigDecimal credit, Response response) {
                                // Notify the views.
                                BillingPlanServiceEvent successEvent = new BillingPlanServiceEvent(DELETE_CUSTOMER_PLAN_SUCCESS);
                                successEvent.amount = data;
                                eventBus.publish(successEvent);
                                // Notify the views that we're done here.
                                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(eventType);
                                eventBus.publish(endEvent);
                            }

                            // When the wallet fetch fails, neither SUCCESS nor ERROR is published,
                            // only END, although the contract has already been deleted on the
                            // server and removed from both local lists.
                            @Override public void onFailure(Throwable throwable, Response response) {
                                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(eventType);
                                eventBus.publish(endEvent);
                            }
                        };
                        billingAccountService.fetchWallet(updateWalletCallback);

                    } else {
                        //Notify the views.
                        BillingPlanServiceEvent successEvent = new BillingPlanServiceEvent(DELETE_CUSTOMER_PLAN_SUCCESS);
                        successEvent.amount = data;
                        eventBus.publish(successEvent);
                        //Notify the views that we're done here.
                        BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(eventType);
                        eventBus.publish(endEvent);
                    }

                } else {
                    //ControllerResponse identified a logic issue
                    BillingPlanServiceEvent failEvent = new BillingPlanServiceEvent(DELETE_CUSTOMER_PLAN_ERROR);

                    //Check the error
                    if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                        failEvent.error = controllerResponse.getErrors().get(0);
                    }

                    eventBus.publish(failEvent);
                    BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(eventType);
                    eventBus.publish(endEvent);
                }
            }

            @Override public void onFailure(Throwable throwable, Response response) {
                // A transport failure publishes ERROR with no ErrorMessage, then END; neither
                // local contract list is changed.
                busy = false;
                BillingPlanServiceEvent failEvent = new BillingPlanServiceEvent(DELETE_CUSTOMER_PLAN_ERROR);
                eventBus.publish(failEvent);
                BillingPlanServiceEvent endEvent = new BillingPlanServiceEvent(DELETE_CUSTOMER_PLAN_END);
                eventBus.publish(endEvent);
            }
        });
    }
}
