/*
 * Tracks the live state of one station socket for the driver app and carries out the actions a
 * driver can take on it. Server capability checks, socket status pushes from the event bus and a
 * per-second counter all update shared fields: allowed and pending operations, the validation
 * error and the charging time. Each change is announced as an event on the same bus. Action
 * methods publish a begin event, enqueue an API call, then finish with a success or error event
 * followed by an end event. Three timers run off the calling thread, so timer-driven methods are
 * synchronized and first check whether destroy has cleared the locator.
 */
package com.zalvadex.mobile.driver.core.state;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService;
import com.zalvadex.mobile.core.client.ReservationApi;
import com.zalvadex.mobile.core.client.SocketsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.billing.BillingStopChargeDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.FacadeChargeTransactionInitiator;
import com.zalvadex.mobile.core.model.api.enums.OperationStatus;
import com.zalvadex.mobile.core.model.api.message.CardEnrollmentMessage;
import com.zalvadex.mobile.core.model.api.message.DriverBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage;
import com.zalvadex.mobile.core.model.api.message.OtpBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage;
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto;
import com.zalvadex.mobile.core.model.api.station.ApproveOneTimePaymentStartChargeRequest;
import com.zalvadex.mobile.core.model.api.station.ApproveStartChargeResponse;
import com.zalvadex.mobile.core.model.api.station.Card;
import com.zalvadex.mobile.core.model.api.station.ChargeTransactionDurationAndBoostDto;
import com.zalvadex.mobile.core.model.api.station.CustomerCardsResponse;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationCapabilitiesDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketStatusDto;
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StationUtilKt;
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent;
import com.zalvadex.mobile.driver.core.event.state.SocketChargingStateEvent;
import com.zalvadex.mobile.driver.core.model.SocketChargingStateEventType;
import com.zalvadex.mobile.driver.core.model.StationServiceEventType;
import com.zalvadex.mobile.driver.core.service.AbstractDriverApplicationServiceLocator;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.DriverApplicationServiceLocator;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.enums.StationOperation;
import com.zalvadex.mobile.libraries.model.api.enums.StationServerOperation;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto;
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Response;

public class SocketChargingState {

    /**
     * Interval in milliseconds between polls for the running transaction's duration.
     */
    private static Long POLL_FOR_CHARGE_TRANSACTION_DATE = 2000L;
    /**
     * Unsuccessful duration responses are tolerated while the retry counter is at most this value.
     * With 3 and only failures, responses see counter values 0 to 4, and the fifth one stops
     * polling.
     */
    private static int FETCH_TRANSACTION_TIME_RETRIES = 3;

    /**
     * Operations the server permits on this socket, taken from the capabilities map entry for this
     * socket id. It is null until the first capabilities response, and also when the map has no
     * entry for the socket.
     */
    private Set<StationOperation> allowedSocketOperations;
    /**
     * Operations the station is still carrying out. Filled from capabilities, replaced by status
     * pushes, and set ahead of time by startCharge, stopCharge and oneTimePaymentStartCharge
     * before their request returns.
     */
    private Set<StationOperation> pendingSocketOperations;
    /**
     * Server-side operations allowed for this socket; allowCancelSocketReservation reads it.
     */
    private Set<StationServerOperation> allowedStationServerSocketOperations;

    private Timer chargingCounterTimer;
    /**
     * Seconds shown for the current session. Seeded from the fetched duration and raised by one on
     * each counter tick.
     */
    private long elapsedChargingSeconds = 0;
    private Timer fetchChargeTransactionDateTimer;
    private Timer fetchCapabilitiesTimer;
    /**
     * True while the duration polling timer is meant to run; callers check it so they do not
     * restart a poll that is already running.
     */
    private boolean fetchingChargeTransactionDate;
    /**
     * Counts non-null poll responses since the last fetchStartChargeTransactionDate call; it is
     * compared against FETCH_TRANSACTION_TIME_RETRIES.
     */
    int fetchTransactionTimeRetryCounter = 0;
    /**
     * True from a fetchCapabilities call until its response or failure arrives;
     * oneTimePaymentStartCharge defers its start while this is set.
     */
    private boolean fetchingCapabilities;
    /**
     * Null means the socket passed validation. Any value makes isSocketValidForCharging false,
     * which blocks both start and stop.
     */
    private ErrorType socketValidationError = null;
    /**
     * Duration of the running transaction in milliseconds, as returned in txDuration, not a point
     * in time. Null means no running transaction is known.
     */
    private Long lastFetchedChargeTransactionDate;
    /**
     * Card and coupon of a one-time payment start that was deferred during a capabilities fetch or
     * kept after a coupon error; the next successful capabilities response replays them.
     */
    private BillingCardDto pendingAnonymCard = null;
    private String pendingCouponCode = null;
    /**
     * Identifier, as a string, of the customer charging on this socket. It is compared with the
     * string form of a user id or with an anonymous session uuid.
     */
    private String customerId;
    boolean boostEnabled = false;
    /**
     * Stays -1 until the first duration poll delivers the running transaction's id; used as the
     * key for the boost info preference.
     */
    Long transactionId = -1L;
    String txToken;
    /**
     * Replaced with the poll response's preferences on each successful duration fetch.
     */
    public ChargingPreferencesDto chargingPreferences = new ChargingPreferencesDto();

    private SystemServiceLocator systemServiceLocator;
    private DriverApplicationServiceLocator applicationServiceLocator;
    /**
     * Cached from the API service at construction; used for reserving and for cancelling
     * reservations.
     */
    ReservationApi reservationApi;

    private StationSocketDto stationSocketDto;

    /**
     * Copies the customer id, subscribes to the event bus, clears a leftover anonymous session
     * and, depending on login and station type, starts a capabilities fetch and duration polling.
     * The locators must be the abstract and Android implementations cast below, or the casts
     * throw.
     */
    public SocketChargingState(SystemServiceLocator systemServiceLocator, DriverApplicationServiceLocator applicationServiceLocator, StationSocketDto stationSocketDto) {
        customerId = stationSocketDto.getCustomerIdentifier();

        this.systemServiceLocator = systemServiceLocator;
        this.applicationServiceLocator = applicationServiceLocator;
        this.stationSocketDto = stationSocketDto;

        reservationApi = ((AbstractSystemServiceLocator) systemServiceLocator).apiService.reservationApi;

        ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.subscribe(this);

        boolean showStationStatus = ((AbstractDriverApplicationServiceLocator) applicationServiceLocator).configurationManager.isThirdPartyStationStatusShown();
        boolean available = StationUtilKt.isSocketAvailable(stationSocketDto.getSocketStatusId());
        // pendingSocketOperations is still null at this point, so isPending always returns false
        // during construction.
        boolean isPending = isPending();

        // An anonymous session that names this socket is cleared once the socket is available
        // again and nothing is pending.
        if (available && !isPending && ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).hasSocketId(stationSocketDto.getId())) {
            ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).clearSession();
        }

        // Logged-in users get capabilities for managed stations, or for any station when the
        // configuration shows third-party station status.
        if (((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().isLoggedIn() &&
                (ObjUtil.isTrue(stationSocketDto.getStationIsManaged()) || showStationStatus)) {
            fetchCapabilities();

            // An in-use socket needs its elapsed time, so duration polling starts unless it is
            // already running.
            if (StationUtilKt.isSocketInUse(stationSocketDto.getSocketStatusId()) && !fetchingChargeTransactionDate) {
                fetchStartChargeTransactionDate();
            }
        } else if (!((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().isLoggedIn()
                && (available || isCharging() &&
                ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).hasSession() &&
                ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).getSession().socketId.equals(stationSocketDto.getId())
        )) {
            // Reached for an anonymous user when the socket is available, or when it is charging
            // and the anonymous session belongs to this socket. Because && binds tighter than ||,
            // the session test applies only to the charging case.
            fetchCapabilities();

            // Only a charging socket has a duration to poll.
            if (isCharging() && !fetchingChargeTransactionDate) {
                fetchStartChargeTransactionDate();
            }
        }

    }

    /**
     * Schedules a capabilities request 500 ms later on a fresh timer and cancels any timer still
     * waiting, so calls within that window collapse into one request. The response fills the
     * operation sets and the validation error, publishes an update or a validation error event,
     * and replays a deferred one-time payment start.
     */
    private synchronized void fetchCapabilities() {
        // Set before scheduling so that oneTimePaymentStartCharge defers at once, even though the
        // request has not been sent yet.
        fetchingCapabilities = true;

        if (fetchCapabilitiesTimer != null) {
            fetchCapabilitiesTimer.cancel();
            if (fetchCapabilitiesTimer != null) fetchCapabilitiesTimer.purge();
        }
        fetchCapabilitiesTimer = new Timer();
        fetchCapabilitiesTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // destroy nulls these fields, so a task that fires afterwards sends nothing.
                if (systemServiceLocator != null && stationSocketDto != null) {

                    // Capabilities always go to the managed sockets API, whatever the station
                    // type.
                    SocketsApi socketsApi = ((AbstractSystemServiceLocator) systemServiceLocator).apiService.managedSocketsApi;
                    Long stationId = stationSocketDto.getStationId();
                    Long socketId = stationSocketDto.getId();
                    SocketStatus socketStatusId = stationSocketDto.getSocketStatusId();

                    ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<StationCapabilitiesDto>>() {
                        @Override
                        public void success(ControllerResponse<StationCapabilitiesDto> controllerResponse, Response response) {
                            // Skips publishing when the instance was destroyed while the request
                            // was in flight.
                            if (systemServiceLocator != null) {
                                if (controllerResponse != null && controllerResponse.isSuccess() &&  controllerResponse.getData() != null) {
                                    StationCapabilitiesDto dto = controllerResponse.getData();
                                    Map<Long, Set<StationOperation>> socketOpsMap = dto.getAllowedSocketOperations();
                                    Map<Long, Set<StationOperation>> pendingSocketOpsMap = dto.getPendingSocketOperations();
                                    Map<Long, Set<StationServerOperation>> allowedStationServerSocketOps = dto.getAllowedStationServerSocketOperations();

                                    // A missing map yields an empty set, but a map without this
                                    // socket's id yields null; the public getters turn null into
                                    // an empty set.
                                    allowedSocketOperations = socketOpsMap != null ? socketOpsMap.get(stationSocketDto.getId()) : new HashSet<>();
                                    pendingSocketOperations = pendingSocketOpsMap != null ? pendingSocketOpsMap.get(stationSocketDto.getId()) : new HashSet<>();
                                    allowedStationServerSocketOperations = allowedStationServerSocketOps != null ? allowedStationServerSocketOps.get(stationSocketDto.getId()) : new HashSet<>();
                                    // May be null, which marks the socket as valid for charging.
                                    socketValidationError = dto.getErrorType();
                                    SocketChargingStateEvent newEvent = new SocketChargingStateEvent(SocketChargingStateEventType.ALLOWED_SOCKET_OPERATION_UPDATE);
                                    ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(newEvent);
                                } else {
                                    SocketChargingStateEvent newEvent = new SocketChargingStateEvent(SocketChargingStateEventType.SOCKET_VALIDATION_ERROR);
                                    ErrorMessage errorMessage = null;

                                    // Defaults to UNEXPECTED_ERROR and is replaced by the first
                                    // server error's type when the response lists any errors.
                                    socketValidationError = ErrorType.UNEXPECTED_ERROR;
                                    if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                                        errorMessage = controllerResponse.getErrors().get(0);
                                        socketValidationError = errorMessage.getErrorType();
                                    }

                                    newEvent.error = errorMessage;
                                    ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(newEvent);
                                }
                            }

                            // Cleared even after destroy. A deferred start is replayed only on
                            // this success path, and because fetchingCapabilities is already
                            // false, the replay proceeds instead of deferring again.
                            fetchingCapabilities = false;
                            if (pendingAnonymCard != null) {
                                oneTimePaymentStartCharge(pendingAnonymCard, pendingCouponCode);
                                // Cleared after the replay call returns. The replay's own callback
                                // may store the card again later on a coupon error.
                                pendingAnonymCard = null;
                                pendingCouponCode = null;
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, Response response) {
                            // A failed request leaves the operation sets and the validation error
                            // unchanged.
                            fetchingCapabilities = false;
                            if (systemServiceLocator != null) {
                                SocketChargingStateEvent newEvent = new SocketChargingStateEvent(SocketChargingStateEventType.SOCKET_VALIDATION_ERROR);
                                ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(newEvent);
                            }
                        }
                    };
                    // Passes the station id, socket id and current status cached in the socket
                    // DTO.
                    socketsApi.enqueue(socketsApi.getService().getStationCapabilitiesAndValidate(stationId, socketId, socketStatusId), socketsCallback);
                }

                // The timer's work is done once the request is enqueued, so the timer is cancelled
                // and forgotten here.
                killFetchCapabilitiesTimer();
            }
        },500);
    }

    /**
     * True when the first server error is one of the five coupon error types; a response without
     * errors gives false. oneTimePaymentStartCharge uses it to keep the card and coupon for a
     * retry.
     */
    private boolean isCouponFailure(ControllerResponse controllerResponse) {
        ErrorType currentError = null;
        if (controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
            currentError = ((ErrorMessage) controllerResponse.getErrors().get(0)).getErrorType();
        }
        return (currentError == ErrorType.COUPON_NOT_FOUND ||
                currentError == ErrorType.CAN_NOT_DELETE_COUPON_THAT_HAS_BEEN_USED_BY_DRIVER ||
                currentError == ErrorType.COUPON_ALREADY_EXIST ||
                currentError == ErrorType.COUPON_EXPIRED ||
                currentError == ErrorType.COUPON_EXCEED_MAX_USAGE);
    }

    /**
     * Cancels the debounce timer and forgets it; a request task that has not run yet is dropped.
     */
    private synchronized void killFetchCapabilitiesTimer() {
        if (fetchCapabilitiesTimer != null) {
            fetchCapabilitiesTimer.cancel();
            if (fetchCapabilitiesTimer != null) fetchCapabilitiesTimer.purge();
        }
        fetchCapabilitiesTimer = null;
    }

    /**
     * Stops duration polling and clears the flag, so the next in-use status or
     * fetchStartChargeTransactionDate call starts a new poll.
     */
    private synchronized void killFetchChargeTransactionDateTimer() {
        if (fetchChargeTransactionDateTimer != null) {
            fetchChargeTransactionDateTimer.cancel();
            if (fetchChargeTransactionDateTimer != null) fetchChargeTransactionDateTimer.purge();
            fetchChargeTransactionDateTimer = null;
        }
        fetchingChargeTransactionDate = false;
    }

    /**
     * Runs every POLL_FOR_CHARGE_TRANSACTION_DATE ms on the poll timer. Logged-in users query by
     * socket id, anonymous users by session uuid. A response with data records duration,
     * transaction id, boost flag, token and preferences, ends polling, and starts the per-second
     * counter unless a stop is pending.
     */
    private synchronized void onFetchStartChargeTransactionDateTick() {
        // Stays true only when the instance has been destroyed, in which case both timers are
        // stopped.
        boolean stopTimer = true;

        if (systemServiceLocator != null && stationSocketDto != null) {
            // Picks the managed or non-managed sockets API according to the station.
            SocketsApi socketsApi = ((AbstractSystemServiceLocator) systemServiceLocator).apiService.socketsApiFor(stationSocketDto.getStationIsManaged());

            ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<ChargeTransactionDurationAndBoostDto>>() {
                @Override
                public void success(ControllerResponse<ChargeTransactionDurationAndBoostDto> controllerResponse, Response response) {
                    // A null body is ignored, and polling continues on the next tick.
                    if (controllerResponse == null){
                        return;
                    }
                    if (!controllerResponse.isSuccess()){
                        // Unsuccessful responses are tolerated until the counter passes the limit.
                        // With the limit at 3, four failures raise the counter to 4, and the fifth
                        // failure stops both timers.
                        if (fetchTransactionTimeRetryCounter > FETCH_TRANSACTION_TIME_RETRIES){
                            stopChargingCounter();
                            return;
                        }
                    }
                    fetchTransactionTimeRetryCounter++;
                    // Without data nothing is updated, and polling continues.
                    if (controllerResponse.getData() == null){
                        return;
                    }
                    ChargeTransactionDurationAndBoostDto chargeTransactionDurationDto = controllerResponse.getData();
                    // Reset first, so a response without txDuration leaves no duration;
                    // startChargingCounterAndFetchCapabilities then only stops the timers.
                    lastFetchedChargeTransactionDate = null;
                    if (chargeTransactionDurationDto.getTxDuration() != null) {
                        lastFetchedChargeTransactionDate = chargeTransactionDurationDto.getTxDuration();
                    }
                    transactionId = chargeTransactionDurationDto.getTransactionId();
                    boostEnabled = chargeTransactionDurationDto.getBoostEnabled();
                    txToken = chargeTransactionDurationDto.getTxToken();
                    chargingPreferences = chargeTransactionDurationDto.getChargingPreferencesDto();
                    // Cancels polling once the data is in; the counter started next takes over the
                    // per-second updates.
                    purgeFetchChargeTransactionDateTimer();

                    // While a stop is pending the counter is not started, so the time does not
                    // keep running for a session that is being ended.
                    if (!isPendingStopCharge() && systemServiceLocator != null) {
                        startChargingCounterAndFetchCapabilities();
                    }
                }

                @Override
                public void onFailure(Throwable error, Response response) {

                }
            };

            if (((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().isLoggedIn()) {
                Long socketId = stationSocketDto.getId();

                socketsApi.enqueue(socketsApi.getService().findCurrentTransactionStartTimeWithInfo(socketId), socketsCallback);
                stopTimer = false;
            } else {
                AnonymousSessionService anonymousSessionService = ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService;
                Long socketId = stationSocketDto.getId();

                // An anonymous user without a session for this socket sends no request, yet the
                // poll keeps running.
                if (((AndroidAnonymousSessionService)anonymousSessionService).hasSocketId(socketId)) {
                    String uuid = ((AndroidAnonymousSessionService)anonymousSessionService).getSession().uuid;
                    socketsApi.enqueue(socketsApi.getService().findCurrentAnonymousUserTransactionStartTimeWithInfo(uuid), socketsCallback);
                }
                stopTimer = false;
            }

        }

        if (stopTimer) stopChargingCounter();
    }

    /**
     * Publishes startEventType carrying the operation response and the first error from the
     * controller response, then publishes endEventType. When the server lists no errors, an error
     * is built from the OperationResponse's own error type. A null controller response yields an
     * event without details. Does nothing after destroy.
     */
    private void onOperationResponseError(ControllerResponse controllerResponse, SocketChargingStateEventType startEventType, SocketChargingStateEventType endEventType) {
        if (systemServiceLocator != null) {
            MBassador eventBus = ((AbstractSystemServiceLocator) systemServiceLocator).eventBus;
            SocketChargingStateEvent newEvent = new SocketChargingStateEvent(startEventType);

            if (controllerResponse != null) {
                Object data = controllerResponse.getData();
                if (data instanceof OperationResponse) {
                    newEvent.response = (OperationResponse)data;
                } else {
                    // Any data that is not an OperationResponse is treated as an
                    // ApproveStartChargeResponse, and its nested operation response is used; null
                    // data gives no response.
                    ApproveStartChargeResponse approveDto = (ApproveStartChargeResponse)data;
                    if (approveDto != null) {
                        newEvent.response = approveDto.getOperationResponse();
                    }
                }
                ErrorMessage errorMessage = null;
                if (controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                    errorMessage = (ErrorMessage) controllerResponse.getErrors().get(0);
                }

                if (errorMessage == null && data instanceof OperationResponse) {
                    errorMessage = new ErrorMessage();
                    errorMessage.setErrorType(((OperationResponse) data).getErrorType());
                }

                newEvent.error = errorMessage;
            }

            eventBus.publish(newEvent);
            eventBus.publish(new SocketChargingStateEvent(endEventType));
        }
    }

    /**
     * Publishes the two events in order with no payload; skipped after destroy.
     */
    private void onOperationResponseSuccess(SocketChargingStateEventType startEventType, SocketChargingStateEventType endEventType) {
        if (systemServiceLocator != null) {
            MBassador eventBus = ((AbstractSystemServiceLocator) systemServiceLocator).eventBus;
            eventBus.publish(new SocketChargingStateEvent(startEventType));
            eventBus.publish(new SocketChargingStateEvent(endEventType));
        }
    }

    /**
     * Adds one second per tick and publishes CHARGING_COUNTER_TICK. Once destroy has cleared the
     * locator, the tick stops the timers instead.
     */
    private synchronized void onStartChargingCounterAndFetchCapabilitiesTick() {
        // Read once into a local variable so the null check and the use see the same value.
        SystemServiceLocator currentSystemServiceLocator = this.systemServiceLocator;
        if (currentSystemServiceLocator != null) {
            MBassador eventBus = ((AbstractSystemServiceLocator) currentSystemServiceLocator).eventBus;
            elapsedChargingSeconds++;
            eventBus.publish(new SocketChargingStateEvent(SocketChargingStateEventType.CHARGING_COUNTER_TICK));
        } else {
            stopChargingCounter();
        }
    }

    /**
     * Unlike killFetchChargeTransactionDateTimer, this keeps the cancelled timer referenced. A
     * cancelled timer cannot schedule again, so fetchStartChargeTransactionDate creates a new one.
     */
    private synchronized void purgeFetchChargeTransactionDateTimer() {
        if (fetchChargeTransactionDateTimer != null) {
            fetchChargeTransactionDateTimer.cancel();
            if (fetchChargeTransactionDateTimer != null) fetchChargeTransactionDateTimer.purge();
        }
        fetchingChargeTransactionDate = false;
    }

    /**
     * Restarts the counter from the fetched duration. It stops both timers, queues a capabilities
     * refresh, converts the duration to whole seconds, optionally back-fills the start time,
     * schedules a one-second tick and announces CHARGING_COUNTER_FETCHED.
     */
    private synchronized void startChargingCounterAndFetchCapabilities() {
        stopChargingCounter();

        // Without a known duration the counter stays stopped.
        if (lastFetchedChargeTransactionDate == null) return;

        fetchCapabilities();

        // Converts to whole seconds, truncated: 125400 ms gives 125. The first tick runs at once,
        // so the shown value becomes 126 straight away.
        elapsedChargingSeconds = TimeUnit.MILLISECONDS.toSeconds(lastFetchedChargeTransactionDate);

        // Back-fills the start time as now minus the duration (90000 ms means 90 seconds ago), but
        // only when the portal setting is on and no start time is set yet.
        if (((AbstractDriverApplicationServiceLocator) applicationServiceLocator).configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showSessionStartTimeToDrivers", false)) {
            if(stationSocketDto.getChargeTransactionStartTime() == null) {
                stationSocketDto.setChargeTransactionStartTime(new Date(new Date().getTime() - lastFetchedChargeTransactionDate));
            }
        }

        chargingCounterTimer = new Timer();
        // Fixed rate with no initial delay keeps ticks aligned to one-second steps even if one
        // tick runs late.
        chargingCounterTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                onStartChargingCounterAndFetchCapabilitiesTick();
            }
        }, 0, 1000);

        SocketChargingStateEvent event = new SocketChargingStateEvent(SocketChargingStateEventType.CHARGING_COUNTER_FETCHED);

        ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(event);
    }

    /**
     * Stops the counter and the duration poll together; elapsed seconds and the fetched duration
     * are left as they are.
     */
    private void stopChargingCounter() {
        killChargingCounterTimer();
        killFetchChargeTransactionDateTimer();
    }

    /**
     * Null operations mean no capabilities have arrived yet, which reads as not allowed.
     */
    public boolean allowCancelSocketReservation() {
        return allowedStationServerSocketOperations != null && allowedStationServerSocketOperations.contains(StationServerOperation.CANCEL_SOCKET_RESERVATION);
    }

    /**
     * Start needs an available or reserved socket, nothing pending, no validation error, and
     * server permission to start from the server.
     */
    public boolean allowStartCharge() {
        SocketStatus socketStatus = stationSocketDto.getSocketStatusId();
        boolean available = StationUtilKt.isSocketAvailable(socketStatus) || socketStatus == SocketStatus.RESERVED;
        return available && !isPending() && isSocketValidForCharging() && allowedSocketOperations != null && allowedSocketOperations.contains(StationOperation.START_CHARGE_FROM_SERVER);
    }

    /**
     * Stop needs a charging socket, nothing pending, no validation error, and either server
     * permission or an anonymous session for this socket.
     */
    public boolean allowStopCharge() {
        return isCharging() && !isPending() && isSocketValidForCharging() && (allowedSocketOperations != null && allowedSocketOperations.contains(StationOperation.STOP_CHARGE_FROM_SERVER) || isAnonymousCanStopCharge());
    }

    /**
     * Requests full-speed charging on the managed API and reports BOOST_SUCCESS or BOOST_ERROR,
     * each followed by BOOST_END. Expects a live instance, because the locator is null after
     * destroy.
     */
    public void boostCharging() {
        SocketsApi socketsApi = ((AbstractSystemServiceLocator) systemServiceLocator).apiService.managedSocketsApi;
        Long socketId = stationSocketDto.getId();
        ZalvadexCallback boostCallback = new ZalvadexCallback<ControllerResponse<OperationResponse>>() {

            @Override
            public void success(ControllerResponse<OperationResponse> controllerResponse, Response response) {
                OperationResponse operationResponse = controllerResponse.getData();
                boolean success = controllerResponse.isSuccess();
                SocketChargingStateEventType startEventType = SocketChargingStateEventType.BOOST_ERROR;
                SocketChargingStateEventType endEventType = SocketChargingStateEventType.BOOST_END;

                // A missing status counts as failure. For a non-success status, the controller
                // response is passed along only when the operation gives a reason; otherwise the
                // error event carries no details.
                if (!success || operationResponse == null || operationResponse.getOperationStatus() == null) {
                    onOperationResponseError(controllerResponse, startEventType, endEventType);
                    return;
                }
                if (operationResponse.getOperationStatus() == OperationStatus.SUCCESS) {
                    onOperationResponseSuccess(SocketChargingStateEventType.BOOST_SUCCESS, endEventType);
                } else {
                    ControllerResponse errorResponse = operationResponse.getReason() == null ? null : controllerResponse;
                    onOperationResponseError(errorResponse, startEventType, endEventType);
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                // On transport failure, the raw response's body, if there is one, is cast to
                // ControllerResponse to supply error details.
                ControllerResponse errorResponse = response == null ? null : (ControllerResponse) response.body();
                onOperationResponseError(errorResponse, SocketChargingStateEventType.BOOST_ERROR, SocketChargingStateEventType.BOOST_END);
            }
        };

        socketsApi.enqueue(socketsApi.getService().chargeFullSpeed(socketId), boostCallback);
    }

    /**
     * Cancels this socket's reservation, forwarding queued to the server. Publishes
     * CANCEL_RESERVATION_BEGIN at once, then success or error, followed by CANCEL_RESERVATION_END.
     */
    public void cancelSocketReservation(boolean queued) {
        MBassador eventService = ((AbstractSystemServiceLocator) systemServiceLocator).eventBus;
        Long socketId = stationSocketDto.getId();

        eventService.publish(new SocketChargingStateEvent(SocketChargingStateEventType.CANCEL_RESERVATION_BEGIN));

        ZalvadexCallback callback = new ZalvadexCallback<ControllerResponse<OperationResponse>>() {
            @Override
            public void success(ControllerResponse<OperationResponse> controllerResponse, Response response) {
                SocketChargingStateEventType startEventType = SocketChargingStateEventType.CANCEL_RESERVATION_ERROR;
                SocketChargingStateEventType endEventType = SocketChargingStateEventType.CANCEL_RESERVATION_END;

                if (controllerResponse == null) {
                    pendingSocketOperations = null;
                    onOperationResponseError(null, startEventType, endEventType);
                } else {
                    OperationResponse operationResponse = controllerResponse.getData();

                    if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.SUCCESS) {
                        onOperationResponseSuccess(SocketChargingStateEventType.CANCEL_RESERVATION_SUCCESS, endEventType);
                    } else if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.REJECTED) {
                        SocketChargingStateEvent event = new SocketChargingStateEvent(startEventType);
                        event.customError = SocketChargingStateEvent.CustomError.RESERVATION_CANCELED;
                        eventService.publish(event);
                        eventService.publish(new SocketChargingStateEvent(endEventType));
                    } else {
                        onOperationResponseError(controllerResponse, startEventType, endEventType);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                onOperationResponseError(null, SocketChargingStateEventType.CANCEL_RESERVATION_ERROR, SocketChargingStateEventType.CANCEL_RESERVATION_END);
            }
        };
        reservationApi.enqueue(reservationApi.service.cancelSocketReservation(socketId, queued), callback);
    }

    /**
     * Stops both timers, forgets the duration, unsubscribes from the bus, and nulls the locator
     * and socket so that timer tasks and callbacks which check them do nothing. Public actions
     * dereference both fields, so they are to be called only before this.
     */
    public synchronized void destroy() {
        stopChargingCounter();
        lastFetchedChargeTransactionDate = null;
        ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.unsubscribe(this);
        this.systemServiceLocator = null;
        stationSocketDto = null;
    }

    /**
     * Enrolls the socket for auto charge. Reports true plus completion when responseSuccess
     * accepts the response, and otherwise hands the response to the callback's handler. A
     * transport failure reports UNEXPECTED_ERROR.
     */
    public void enrollAutoCharge(SimpleApiCallback<Boolean> callback) {
        SocketsApi socketsApi = ((AbstractSystemServiceLocator) systemServiceLocator).apiService.managedSocketsApi;
        Long socketsId = stationSocketDto.getId();

        ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<OperationResponse>>() {
            @Override
            public void success(ControllerResponse<OperationResponse> controllerResponse, Response response) {
                if (responseSuccess(controllerResponse)) {
                    callback.notifySuccess(true);
                    callback.notifyComplete();
                } else {
                    callback.handleResponse(controllerResponse).onStart();
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                callback.notifyError(ErrorType.UNEXPECTED_ERROR, null);
                callback.notifyComplete();
            }
        };

        socketsApi.enqueue(socketsApi.getService().autoChargeEnrollment(socketsId), socketsCallback);
    }

    /**
     * Starts card enrollment at the socket, showing progress first. On success it marks enrollment
     * pending on the socket DTO and, for logged-in users, records their id as the enrolling
     * customer; a later CardEnrollmentMessage clears the flag.
     */
    public void enrollCard(final SimpleApiCallback<Void> simpleApiCallback) {
        simpleApiCallback.showProgress();
        SocketsApi socketsApi = ((AbstractSystemServiceLocator) systemServiceLocator).apiService.managedSocketsApi;
        Long socketId = stationSocketDto.getId();

        ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<OperationResponse>>() {
            @Override
            public void success(ControllerResponse<OperationResponse> controllerResponse, Response response) {
                if (responseSuccess(controllerResponse)) {
                    stationSocketDto.setRfidCardEnrollmentPending(true);
                    if (((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().isLoggedIn()) {
                        stationSocketDto.setRfidCardEnrollmentPendingCustomerId(((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().getUser().getId());
                    }
                    simpleApiCallback.notifySuccess(null);
                    simpleApiCallback.notifyComplete();
                } else {
                    simpleApiCallback.handleResponse(controllerResponse).onStart();
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                // A null throwable gives an empty message.
                simpleApiCallback.notifyError(ErrorType.UNEXPECTED_ERROR, error == null ? "" : error.getMessage());
                simpleApiCallback.notifyComplete();
            }
        };

        socketsApi.enqueue(socketsApi.getService().startRfidCardEnrollment(socketId), socketsCallback);
    }

    /**
     * Restarts duration polling. It drops the old timer, resets the retry counter, ticks at once
     * and then every POLL_FOR_CHARGE_TRANSACTION_DATE ms.
     */
    public synchronized void fetchStartChargeTransactionDate() {
        purgeFetchChargeTransactionDateTimer();

        fetchingChargeTransactionDate = true;
        fetchTransactionTimeRetryCounter = 0;
        fetchChargeTransactionDateTimer = new Timer();
        fetchChargeTransactionDateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                onFetchStartChargeTransactionDateTick();
            }
        }, 0, POLL_FOR_CHARGE_TRANSACTION_DATE);
    }

    /**
     * Never returns null: a fresh empty set when capabilities are missing, otherwise the field's
     * own set.
     */
    public Set<StationOperation> getAllowedSocketOperations() {
        return allowedSocketOperations == null ? new HashSet<>() : allowedSocketOperations;
    }

    public Set<StationServerOperation> getAllowedStationServerSocketOperations() {
        return allowedStationServerSocketOperations == null ? new HashSet<>() : allowedStationServerSocketOperations;
    }

    /**
     * Lists the customer's cards usable at the given socket. Shows progress; on a response it
     * dismisses the progress and reports the cards, the first error type, or a network error for a
     * null body. A transport failure reports a network error.
     */
    public void getAvailableCards(final Long socketId, boolean isManaged, ApiCallback<List<Card>> apiCallback) {
        SocketsApi socketsApi = ((AbstractSystemServiceLocator) systemServiceLocator).apiService.socketsApiFor(isManaged);

        apiCallback.onProgress();

        ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<CustomerCardsResponse>>() {
            @Override
            public void success(ControllerResponse<CustomerCardsResponse> controllerResponse, Response response) {
                ((AndroidApplicationDisplayFactory)((AbstractSystemServiceLocator) systemServiceLocator).applicationDisplayFactory).dismissProgress();

                if (controllerResponse != null && controllerResponse.isResponseOk()) {
                    apiCallback.onStart().onSuccess(controllerResponse.getData().getCards());
                } else if (controllerResponse != null) {
                    apiCallback.onStart().onError(controllerResponse.getFirstErrorTypeOrNull(), null);
                } else {
                    apiCallback.onStart().onNetworkError();
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                apiCallback.onStart().onNetworkError();
            }
        };

        socketsApi.enqueue(socketsApi.getService().findCustomerSocketCards(socketId), socketsCallback);
    }

    public String getCustomerId() {
        return customerId;
    }

    public long getElapsedChargingSeconds() {
        return elapsedChargingSeconds;
    }

    public ErrorType getSocketValidationError() {
        return socketValidationError;
    }

    public StationSocketDto getStationSocketDto() {
        return this.stationSocketDto;
    }

    public Long getTransactionId(){
        return transactionId;
    }

    public String getTxToken(){
        return txToken;
    }

    /**
     * True once a poll has delivered a duration, until the status leaves in-use or destroy runs.
     */
    public boolean hasChargeTransactionTime() {
        return lastFetchedChargeTransactionDate != null;
    }

    /**
     * True for an anonymous session bound to this socket while the socket is charging; login state
     * is not checked.
     */
    public boolean isAnonymousCanStopCharge() {
        return ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).hasSession() &&
                ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).getSession().socketId.equals(stationSocketDto.getId())
                && isCharging();
    }

    public boolean isBoostEnabled(){
        return boostEnabled;
    }

    /**
     * Combines stop rights (anonymous session or server permission). For logged-in users it also
     * requires a fetched duration, so their charge counts as theirs only after polling has
     * succeeded.
     */
    public boolean isChargeBelongsToDriver() {
        boolean stopChargeFromServer = isAnonymousCanStopCharge() || allowedSocketOperations != null && allowedSocketOperations.contains(StationOperation.STOP_CHARGE_FROM_SERVER);

        if (((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().isLoggedIn()) {
            stopChargeFromServer = stopChargeFromServer && hasChargeTransactionTime();
        }

        return stopChargeFromServer;
    }

    /**
     * Compares string forms: customer 42 matches a stored id of "42". A null on either side gives
     * false.
     */
    public boolean isChargedBy(Long customerId) {
        return this.customerId != null && customerId != null && this.customerId.equals(customerId.toString());
    }

    /**
     * Works after destroy, where a null socket reads as not charging.
     */
    public boolean isCharging() {
        SocketStatus socketStatus = stationSocketDto == null ? null : stationSocketDto.getSocketStatusId();
        return socketStatus != null && StationUtilKt.isSocketInUse(socketStatus);
    }

    /**
     * True if a stop, start or auto-charge is pending; card enrollment is not included.
     */
    public boolean isPending() {
        return isPendingStopCharge() || isPendingStartCharge() || isPendingAutoCharge();
    }

    /**
     * A pending auto charge counts only for logged-in users and reads false after destroy.
     */
    public boolean isPendingAutoCharge() {
        return pendingSocketOperations != null && systemServiceLocator != null
                && ((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().isLoggedIn()
                && pendingSocketOperations.contains(StationOperation.AUTO_CHARGE_ENROLLMENT);
    }

    /**
     * Same login and destroy guards as isPendingAutoCharge, applied to card enrollment.
     */
    public boolean isPendingStartCardEnrollment() {
        return pendingSocketOperations != null && systemServiceLocator != null
                && ((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().isLoggedIn()
                && pendingSocketOperations.contains(StationOperation.CARD_ENROLLMENT);
    }

    public boolean isPendingStartCharge() {
        return pendingSocketOperations != null && pendingSocketOperations.contains(StationOperation.START_CHARGE_FROM_SERVER);
    }

    public boolean isPendingStopCharge() {
        return pendingSocketOperations != null
                && pendingSocketOperations.contains(StationOperation.STOP_CHARGE_FROM_SERVER);
    }

    /**
     * True when a server start is pending and the stored customer id matches the logged-in user's
     * id or, for anonymous users, the session uuid. False when there is no customer id.
     */
    public boolean isPreparingForUser() {
        if (customerId == null) return false;

        if (!isPendingStartCharge()) return false;

        if (((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().isLoggedIn()) {
            return customerId.equals(((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().getUser().getId().toString());
        } else if (((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).hasSession()) {
            return customerId.equals(((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).getSession().uuid);
        }

        return false;
    }

    public boolean isSocketValidForCharging() {
        return socketValidationError == null;
    }

    /**
     * Public so callers can stop the display tick without stopping duration polling.
     */
    public synchronized void killChargingCounterTimer() {
        if (chargingCounterTimer != null) {
            chargingCounterTimer.cancel();
            if (chargingCounterTimer != null) chargingCounterTimer.purge();
            chargingCounterTimer = null;
        }
    }

    //
    // Event handlers
    //
    @Handler
    public synchronized void handleMessage(CardEnrollmentMessage cardEnrollmentMessage) {
        // Any card enrollment message clears the pending flag on this socket, without checking
        // which socket it refers to, and refreshes capabilities.
        if (this.stationSocketDto != null && systemServiceLocator != null) {
            stationSocketDto.setRfidCardEnrollmentPending(false);

            fetchCapabilities();
        }
    }

    @Handler
    public synchronized void handleMessage(StationStatusSummaryDto stationStatusSummaryDto) {
        // Applies a pushed status for this socket. It stores the status and pending operations,
        // updates the charging customer, clears a stale session, starts or stops timing, and
        // republishes the socket as SOCKET_STATUS_UPDATE.
        if (systemServiceLocator != null && applicationServiceLocator != null && this.stationSocketDto != null) {
            StationSocketStatusDto stationSocketStatusDto = stationStatusSummaryDto.getStationSocketStatusDto();
            if (stationSocketStatusDto != null && stationStatusSummaryDto.getStationSocketId() != null &&
                    stationSocketStatusDto.getSocketStatus() != null) {
                SocketStatus socketStatusId = stationSocketStatusDto.getSocketStatus();
                Long socketId = stationStatusSummaryDto.getStationSocketId();
                if (this.stationSocketDto.getId().equals(socketId)) {
                    this.stationSocketDto.setSocketStatusId(socketStatusId);
                    pendingSocketOperations = stationSocketStatusDto.getPendingOperations();
                    // UNKNOWN and UNAVAILABLE count as available here, so the charging customer is
                    // cleared in those states too.
                    boolean available = StationUtilKt.isSocketAvailable(socketStatusId) || socketStatusId == SocketStatus.UNKNOWN || socketStatusId == SocketStatus.UNAVAILABLE;
                    // Taken before the availability check, so an available socket with nothing
                    // pending ends up with a null customer even if the map named one.
                    if (stationStatusSummaryDto.getChargingCustomerIdentifiers().containsKey(socketId)) {
                        this.customerId = stationStatusSummaryDto.getChargingCustomerIdentifiers().get(socketId);
                    }
                    if (available && !isPending()) {
                        this.customerId = null;
                        if (systemServiceLocator != null && ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).hasSocketId(socketId)) {
                            ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).clearSession();
                        }
                        // Repeated calls within 500 ms collapse into one request, because
                        // fetchCapabilities restarts its timer.
                        fetchCapabilities();
                    }

                    // In use: refresh capabilities and start polling unless it already runs. Any
                    // other status stops both timers and clears the duration and start time, so a
                    // later session starts fresh.
                    if (StationUtilKt.isSocketInUse(socketStatusId)) {
                        fetchCapabilities();
                        if (!fetchingChargeTransactionDate) {
                            fetchStartChargeTransactionDate();
                        }
                    } else {
                        stopChargingCounter();
                        lastFetchedChargeTransactionDate = null;
                        stationSocketDto.setChargeTransactionStartTime(null);
                    }
                    StationServiceEvent socketUpdatedEvent = new StationServiceEvent(StationServiceEventType.SOCKET_STATUS_UPDATE);
                    socketUpdatedEvent.socket = this.stationSocketDto;
                    ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(socketUpdatedEvent);
                }
            }
        }
    }

    @Handler
    public void handleMessage(SocketReservationCanceledDtoMessage reservationCanceledDtoMessage) {
        // Reservation cancellation and offline-station messages share the same handling.
        handleReservationCancelled(reservationCanceledDtoMessage.getStationReservationDto());
    }

    @Handler
    public void handleMessage(OfflineStationWithReservationMessage offlineStationWithReservationDto) {
        handleReservationCancelled(offlineStationWithReservationDto.getStationReservationDto());
    }

    @Handler
    public void handleMessage(SocketReservationDtoMessage socketReservationDtoMessage) {
        if (systemServiceLocator != null && stationSocketDto != null) {
            Long socketId = socketReservationDtoMessage.getStationReservationDto().getStationSocketId();

            // Only a reservation for this socket marks it reserved and refreshes capabilities.
            if (stationSocketDto.getId().equals(socketId)) {
                stationSocketDto.setReserved(true);
                fetchCapabilities();
            }
        }
    }

    @Handler
    public synchronized void handleMessage(DriverBillingStopChargeDtoMessage driverBillingStopChargeDto) {
        handleBillingStopCharge(driverBillingStopChargeDto);
    }

    @Handler
    public synchronized void handleMessage(OtpBillingStopChargeDtoMessage otpBillingStopChargeDto) {
        handleBillingStopCharge(otpBillingStopChargeDto);
    }

    /**
     * A billing stop for this socket while it is still charging stops the counter and polling; the
     * socket status itself is left to status pushes.
     */
    private void handleBillingStopCharge(BillingStopChargeDto stopDto) {
        if (systemServiceLocator != null && stationSocketDto != null) {
            Long socketId = stopDto.getStationSocketId();

            if (stationSocketDto.getId().equals(socketId) && isCharging()) {
                stopChargingCounter();
            }
        }
    }

    private void handleReservationCancelled(StationReservationDto reservationDto) {
        if (systemServiceLocator != null && stationSocketDto != null) {
            Long socketId = reservationDto.getStationSocketId();

            // Clears the validation error, marks the socket unreserved and refetches capabilities;
            // the response sets the error again if it still applies.
            if (stationSocketDto.getId().equals(socketId)) {
                socketValidationError = null;
                stationSocketDto.setReserved(false);
                fetchCapabilities();
            }
        }
    }
    //
    // End event handlers
    //

    public void oneTimePaymentStartCharge(final BillingCardDto billingCardDto, final String coupon) {
        // One-time payment start for anonymous users, returning silently after destroy. During a
        // capabilities fetch the card and coupon are stored instead and replayed when the fetch
        // succeeds.
        if (stationSocketDto == null) return;

        if (fetchingCapabilities) {
            pendingAnonymCard = billingCardDto;
            pendingCouponCode = coupon;
            return;
        }
        ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(new SocketChargingStateEvent(SocketChargingStateEventType.START_CHARGE_BEGIN));

        // Marked pending before the call, so isPending blocks further actions while the call runs.
        pendingSocketOperations = new HashSet<>(Collections.singletonList(StationOperation.START_CHARGE_FROM_SERVER));
        AnonymousSessionService anonymousSessionService = ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService;
        final Long socketId = stationSocketDto.getId();
        final Long stationId = stationSocketDto.getStationId();
        SocketsApi socketsApi = ((AbstractSystemServiceLocator) systemServiceLocator).apiService.socketsApiFor(stationSocketDto.getStationIsManaged());
        ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<ApproveStartChargeResponse>>() {
            @Override
            public void success(ControllerResponse<ApproveStartChargeResponse> controllerResponse, Response response) {
                // A response that arrives after destroy still releases a waiting Adyen drop-in.
                if(systemServiceLocator == null){
                    releaseAdyenEmpty();
                }

                SocketChargingStateEventType startEventType = SocketChargingStateEventType.START_CHARGE_ERROR;
                SocketChargingStateEventType endEventType = SocketChargingStateEventType.START_CHARGE_END;
                if (controllerResponse == null) {
                    pendingSocketOperations = null;
                    onOperationResponseError(null, startEventType, endEventType);
                    releaseAdyenEmpty();
                } else {
                    if (controllerResponse.isSuccess()) {
                        ApproveStartChargeResponse data = controllerResponse.getData();
                        String uuid = data.getUuid();
                        OperationResponse operationResponse = data.getOperationResponse();

                        // PENDING means the station accepted the start, so the deferred card and
                        // coupon are dropped.
                        if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.PENDING) {
                            if(pendingSocketOperations == null)
                                pendingSocketOperations = new HashSet<>();

                            pendingSocketOperations.add(StationOperation.START_CHARGE_FROM_SERVER);
                            pendingAnonymCard = null;
                            pendingCouponCode = null;
                            String threeDSActionData = controllerResponse.getData().getThreeDSActionData();

                            // With Adyen and 3DS data, the data goes to the drop-in and no session
                            // is saved here. Otherwise the anonymous session is saved for the
                            // socket, station and uuid.
                            if (((AndroidDriverApplicationServiceLocator)applicationServiceLocator).paymentMethodService.isAdyen() && threeDSActionData != null && !threeDSActionData.isEmpty()) {
                                AdyenOtpDropInService.sendOtpResult(threeDSActionData);
                            } else {
                                ((AndroidAnonymousSessionService)anonymousSessionService).saveSession(socketId, stationId, uuid);
                            }
                            // Success is announced only without 3DS data. With Adyen and non-empty
                            // data, only the drop-in is fed; with empty data, the session is saved
                            // and START_CHARGE_SUCCESS then START_CHARGE_END follow.
                            if (threeDSActionData == null || threeDSActionData.isEmpty()) {
                                onOperationResponseSuccess(SocketChargingStateEventType.START_CHARGE_SUCCESS, endEventType);
                            }
                        } else {
                            pendingSocketOperations = null;

                            releaseAdyenEmpty();
                            if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.REJECTED) {
                                onOperationResponseError(controllerResponse, SocketChargingStateEventType.START_CHARGE_REJECTED, endEventType);
                            } else {
                                // A coupon error keeps the card and coupon in the pending fields,
                                // which the next successful capabilities response replays.
                                if (isCouponFailure(controllerResponse)) {
                                    pendingAnonymCard = billingCardDto;
                                    pendingCouponCode = coupon;
                                }
                                onOperationResponseError(controllerResponse, startEventType, endEventType);
                            }
                        }
                    } else {
                        pendingSocketOperations = null;
                        onOperationResponseError(controllerResponse, startEventType, endEventType);

                        releaseAdyenEmpty();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                if(systemServiceLocator == null) return;
                pendingSocketOperations = null;
                ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(new SocketChargingStateEvent(SocketChargingStateEventType.START_CHARGE_ERROR));
                ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(new SocketChargingStateEvent(SocketChargingStateEventType.START_CHARGE_END));
            }

            // Sends an empty OTP result to the Adyen drop-in on the paths where no 3DS step
            // follows.
            public void releaseAdyenEmpty() {
                if(((AndroidDriverApplicationServiceLocator)applicationServiceLocator).paymentMethodService.isAdyen())
                    AdyenOtpDropInService.sendOtpResult(null);
            }

        };
        ApproveOneTimePaymentStartChargeRequest request = new ApproveOneTimePaymentStartChargeRequest();
        request.setBillingCardDto(billingCardDto);
        request.setStationSocketId(socketId);
        request.setCouponCode(coupon);
        socketsApi.enqueue(socketsApi.getService().approveOneTimePaymentStartCharge(request), socketsCallback);

    }

    /**
     * Second step of a one-time payment start. The code is sent as the uuid and, on PENDING, saved
     * as the anonymous session uuid. Outcomes publish the same START_CHARGE events as the first
     * step.
     */
    public void proceedAdyenOtp(String code, BillingCardDto billingCardDto) {
        ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(new SocketChargingStateEvent(SocketChargingStateEventType.START_CHARGE_BEGIN));

        final String uuid = code;
        SocketsApi socketsApi = ((AbstractSystemServiceLocator) systemServiceLocator).apiService.socketsApiFor(stationSocketDto.getStationIsManaged());
        final Long socketId = stationSocketDto.getId();
        ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<ApproveStartChargeResponse>>() {
            @Override
            public void success(ControllerResponse<ApproveStartChargeResponse> controllerResponse, Response response) {
                SocketChargingStateEventType startEventType = SocketChargingStateEventType.START_CHARGE_ERROR;
                SocketChargingStateEventType endEventType = SocketChargingStateEventType.START_CHARGE_END;
                if (controllerResponse == null) {
                    pendingSocketOperations = null;
                    onOperationResponseError(null, startEventType, endEventType);
                } else {
                    if (controllerResponse.isSuccess()) {
                        OperationResponse operationResponse = controllerResponse.getData().getOperationResponse();

                        if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.PENDING) {
                            if(pendingSocketOperations == null)
                                pendingSocketOperations = new HashSet<>();

                            pendingSocketOperations.add(StationOperation.START_CHARGE_FROM_SERVER);
                            AnonymousSessionService anonymousSessionService = ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService;
                            final Long stationId = stationSocketDto.getStationId();
                            ((AndroidAnonymousSessionService)anonymousSessionService).saveSession(stationSocketDto.getId(), stationId, uuid);
                            onOperationResponseSuccess(SocketChargingStateEventType.START_CHARGE_SUCCESS, endEventType);
                        } else {
                            pendingSocketOperations = null;

                            if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.REJECTED) {
                                onOperationResponseError(controllerResponse, SocketChargingStateEventType.START_CHARGE_REJECTED, endEventType);
                            } else {
                                onOperationResponseError(controllerResponse, startEventType, endEventType);
                            }
                        }
                    } else {
                        pendingSocketOperations = null;
                        onOperationResponseError(controllerResponse, startEventType, endEventType);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                if(systemServiceLocator == null) return;
                pendingSocketOperations = null;
                ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(new SocketChargingStateEvent(SocketChargingStateEventType.START_CHARGE_ERROR));
                ((AbstractSystemServiceLocator) systemServiceLocator).eventBus.publish(new SocketChargingStateEvent(SocketChargingStateEventType.START_CHARGE_END));
            }

        };
        ApproveOneTimePaymentStartChargeRequest request = new ApproveOneTimePaymentStartChargeRequest();
        request.setStationSocketId(socketId);
        request.setUuid(uuid);
        request.setBillingCardDto(billingCardDto);
        socketsApi.enqueue(socketsApi.getService().approveOneTimePaymentStartChargeWithUuid(request), socketsCallback);

    }

    //
    // Actions
    //


    public void reserveSocketNow(Long vehicleId) {
        // Reserves this socket now for the given vehicle. RESERVE_NOW_SUCCESS carries the
        // reservation, and a response without data is reported as an error.
        MBassador eventService = ((AbstractSystemServiceLocator) systemServiceLocator).eventBus;
        Long socketId = stationSocketDto.getId();

        eventService.publish(new SocketChargingStateEvent(SocketChargingStateEventType.RESERVE_NOW_BEGIN));

        ZalvadexCallback callback = new ZalvadexCallback<ControllerResponse<StationReservationDto>>() {
            @Override
            public void success(ControllerResponse<StationReservationDto> controllerResponse, Response response) {
                SocketChargingStateEventType startEventType = SocketChargingStateEventType.RESERVE_NOW_ERROR;
                SocketChargingStateEventType endEventType = SocketChargingStateEventType.RESERVE_NOW_END;

                if (controllerResponse == null) {
                    pendingSocketOperations = null;
                    onOperationResponseError(null, startEventType, endEventType);
                } else {
                    StationReservationDto stationReservationDto = controllerResponse.getData();
                    if (stationReservationDto == null) {
                        onOperationResponseError(controllerResponse, startEventType, endEventType);
                    } else if (systemServiceLocator != null) {
                        MBassador eventService = ((AbstractSystemServiceLocator) systemServiceLocator).eventBus;
                        SocketChargingStateEvent successEvent = new SocketChargingStateEvent(SocketChargingStateEventType.RESERVE_NOW_SUCCESS);
                        successEvent.reservation = stationReservationDto;
                        eventService.publish(successEvent);
                        eventService.publish(new SocketChargingStateEvent(endEventType));
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                onOperationResponseError(null, SocketChargingStateEventType.RESERVE_NOW_ERROR, SocketChargingStateEventType.RESERVE_NOW_END);
            }
        };
        reservationApi.enqueue(reservationApi.service.reserveSocketNow(socketId, vehicleId), callback);
    }

    public void setBoostEnabled(boolean boostEnabled){
        this.boostEnabled = boostEnabled;
    }

    /**
     * Expects a duration in milliseconds, like the polled txDuration.
     */
    public void setLastFetchedChargeTransactionDate(Long date){
        this.lastFetchedChargeTransactionDate = date;
    }

    /**
     * Records that boost info was shown for the current transaction id, which is -1 before the
     * first poll.
     */
    public void onSmartMessageHidden() {
        ((AndroidDriverApplicationServiceLocator)applicationServiceLocator).driverPreferencesService.setBoostInfoShown(transactionId);
    }

    public boolean shouldShowSmartMessage(){
        // Returns the stored shown flag as is.
        return ((AndroidDriverApplicationServiceLocator)applicationServiceLocator).driverPreferencesService.wasBoostInfoShown(transactionId);
    }

    /**
     * Asks the server to approve a start with the given code, initiated from mobile. A pending
     * start is set right away. PENDING reports START_CHARGE_SUCCESS and keeps it; REJECTED gives
     * START_CHARGE_REJECTED and anything else START_CHARGE_ERROR, both of which clear it.
     */
    public void startCharge(String code) {
        AbstractSystemServiceLocator currentSystemServiceLocator =  (AbstractSystemServiceLocator)systemServiceLocator;
        MBassador eventService = currentSystemServiceLocator.eventBus;
        SocketsApi socketsApi = currentSystemServiceLocator.apiService.socketsApiFor(stationSocketDto.getStationIsManaged());
        Long socketsId = stationSocketDto.getId();

        eventService.publish(new SocketChargingStateEvent(SocketChargingStateEventType.START_CHARGE_BEGIN));

        pendingSocketOperations = new HashSet<>(Collections.singletonList(StationOperation.START_CHARGE_FROM_SERVER));

        ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<OperationResponse>>() {
            @Override
            public void success(ControllerResponse<OperationResponse> controllerResponse, Response response) {
                SocketChargingStateEventType startEventType = SocketChargingStateEventType.START_CHARGE_ERROR;
                SocketChargingStateEventType endEventType = SocketChargingStateEventType.START_CHARGE_END;
                if (controllerResponse == null) {
                    pendingSocketOperations = null;
                    onOperationResponseError(null, startEventType, endEventType);

                } else {
                    OperationResponse operationResponse = controllerResponse.getData();

                    if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.PENDING) {
                        // The pending start stays set until a status push replaces
                        // pendingSocketOperations.
                        onOperationResponseSuccess(SocketChargingStateEventType.START_CHARGE_SUCCESS, endEventType);
                    } else {
                        pendingSocketOperations = null;

                        if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.REJECTED) {
                            onOperationResponseError(controllerResponse, SocketChargingStateEventType.START_CHARGE_REJECTED, endEventType);
                        } else {
                            onOperationResponseError(controllerResponse, startEventType, endEventType);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                pendingSocketOperations = null;
                onOperationResponseError(null, SocketChargingStateEventType.START_CHARGE_ERROR, SocketChargingStateEventType.START_CHARGE_END);
            }
        };

        FacadeChargeTransactionInitiator initiator = FacadeChargeTransactionInitiator.MOBILE;
        socketsApi.enqueue(socketsApi.getService().approveStartCharge(socketsId, initiator, code), socketsCallback);
    }

    /**
     * Asks the server to begin charging immediately. PENDING publishes START_CHARGE_NOW_SUCCESS
     * then END; other statuses publish START_CHARGE_NOW_ERROR and refetch capabilities to refresh
     * the allowed operations.
     */
    public void startChargeNow() {
        AbstractSystemServiceLocator currentSystemServiceLocator =  (AbstractSystemServiceLocator)systemServiceLocator;
        MBassador eventService = currentSystemServiceLocator.eventBus;
        SocketsApi socketsApi = currentSystemServiceLocator.apiService.socketsApiFor(stationSocketDto.getStationIsManaged());
        Long socketsId = stationSocketDto.getId();

        eventService.publish(new SocketChargingStateEvent(SocketChargingStateEventType.START_CHARGE_NOW_BEGIN));

        ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<OperationResponse>>() {
            @Override
            public void success(ControllerResponse<OperationResponse> controllerResponse, Response response) {
                SocketChargingStateEventType startEventType = SocketChargingStateEventType.START_CHARGE_NOW_SUCCESS;
                SocketChargingStateEventType endEventType = SocketChargingStateEventType.START_CHARGE_NOW_END;
                if (controllerResponse == null) {
                    pendingSocketOperations = null;
                    onOperationResponseError(null, startEventType, endEventType);

                } else {
                    OperationResponse operationResponse = controllerResponse.getData();

                    if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.PENDING) {
                        onOperationResponseSuccess(startEventType, endEventType);
                    } else {
                        onOperationResponseError(controllerResponse, SocketChargingStateEventType.START_CHARGE_NOW_ERROR, endEventType);
                        fetchCapabilities();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                onOperationResponseError(null, SocketChargingStateEventType.START_CHARGE_NOW_ERROR, SocketChargingStateEventType.START_CHARGE_NOW_END);
            }
        };

        socketsApi.enqueue(socketsApi.getService().startChargeNow(socketsId), socketsCallback);
    }

    /**
     * Stops charging, for logged-in users by socket id and for anonymous users by session uuid. A
     * pending stop is set right away and kept on PENDING; any other outcome clears it.
     */
    public void stopCharge() {
        AbstractSystemServiceLocator currentSystemServiceLocator =  (AbstractSystemServiceLocator)systemServiceLocator;
        MBassador eventService = currentSystemServiceLocator.eventBus;
        SocketsApi socketsApi = currentSystemServiceLocator.apiService.socketsApiFor(stationSocketDto.getStationIsManaged());
        AnonymousSessionService anonymousSessionService = ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService;
        Long socketsId = stationSocketDto.getId();
        eventService.publish(new SocketChargingStateEvent(SocketChargingStateEventType.STOP_CHARGE_BEGIN));

        pendingSocketOperations = new HashSet<>(Collections.singletonList(StationOperation.STOP_CHARGE_FROM_SERVER));

        ZalvadexCallback socketsCallback = new ZalvadexCallback<ControllerResponse<OperationResponse>>() {
            @Override
            public void success(ControllerResponse<OperationResponse> controllerResponse, Response response) {
                SocketChargingStateEventType startEventType = SocketChargingStateEventType.STOP_CHARGE_ERROR;
                SocketChargingStateEventType endEventType = SocketChargingStateEventType.STOP_CHARGE_END;
                if (controllerResponse == null) {
                    pendingSocketOperations = null;
                    onOperationResponseError(null, startEventType, endEventType);
                } else {
                    OperationResponse operationResponse = controllerResponse.getData();

                    if (operationResponse != null && operationResponse.getOperationStatus() == OperationStatus.PENDING) {
                        onOperationResponseSuccess(SocketChargingStateEventType.STOP_CHARGE_SUCCESS, endEventType);
                    } else {
                        pendingSocketOperations = null;
                        onOperationResponseError(controllerResponse, startEventType, endEventType);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                pendingSocketOperations = null;
                onOperationResponseError(null, SocketChargingStateEventType.STOP_CHARGE_ERROR, SocketChargingStateEventType.STOP_CHARGE_END);
            }
        };

        if (((AbstractSystemServiceLocator) systemServiceLocator).authenticationService.getUserAccount().isLoggedIn()) {
            FacadeChargeTransactionInitiator initiator = FacadeChargeTransactionInitiator.MOBILE;
            socketsApi.enqueue(socketsApi.getService().stopCharge(socketsId, initiator), socketsCallback);
        } else {
            Long socketId = stationSocketDto.getId();
            // Without an anonymous session for this socket, no request is sent.
            if (((AndroidAnonymousSessionService)anonymousSessionService).hasSocketId(socketId)) {
                String uuid = ((AndroidAnonymousSessionService)anonymousSessionService).getSession().uuid;
                socketsApi.enqueue(socketsApi.getService().oneTimePaymentStopCharge(uuid), socketsCallback);
            }
        }
    }


    /**
     * Swaps in a fresh socket DTO; skipped when applicationServiceLocator is null. Unless an
     * operation is pending, it clears a stale anonymous session and refetches capabilities.
     */
    public void updateSocket(StationSocketDto stationSocket) {
        if(applicationServiceLocator == null) return;
        this.stationSocketDto = stationSocket;
        boolean available = StationUtilKt.isSocketAvailable(stationSocketDto.getSocketStatusId());
        boolean isPending = isPending();

        if (!isPending) {
            if (systemServiceLocator != null && available && ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).hasSocketId(stationSocket.getId())) {
                ((AndroidAnonymousSessionService) ((AbstractSystemServiceLocator) systemServiceLocator).anonymousSessionService).clearSession();
            }
            fetchCapabilities();
        }
    }

    /**
     * Single-method callback type for a successful capabilities response.
     */
    public interface OnCapabilitiesResponseSuccessCallback {
        void onSuccess();
    }
}
