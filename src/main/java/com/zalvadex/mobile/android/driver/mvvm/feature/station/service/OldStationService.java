/*
 * Keeps an in-memory cache of stations keyed by id, fills it from StationsApi requests and patches
 * it in place from reservation and status messages delivered to the MBassador handlers. Fetch
 * methods publish a BEGIN event before queuing the request, then SUCCESS or ERROR, and always END,
 * so listeners can bracket progress. Message handlers only act on stations already in the cache: a
 * message for a station that was never fetched is ignored. Changes to a socket's reservation flag
 * are announced as SOCKET_RESERVATION_UPDATE events carrying the cached station and socket objects
 * themselves. The public collaborator fields are dereferenced without checks, so they must be
 * assigned before any handler or method runs.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service;

import android.util.Log;

import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.client.StationsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus;
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage;
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto;
import com.zalvadex.mobile.core.model.api.rating.StationRatingDto;
import com.zalvadex.mobile.core.model.api.station.BillingChargingEstimationDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketStatusDto;
import com.zalvadex.mobile.core.model.api.station.StationStatusDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.StationUtilKt;
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent;
import com.zalvadex.mobile.driver.core.model.StationServiceEventType;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus;

import java.util.HashMap;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Response;

/**
 * Fetch and download station objects from the backend
 * Subscribe to socket messages from the backend - update station entity and fire events to the UI
 */
@Deprecated
public class OldStationService {

    private static final Logger log = Logger.getLogger(OldStationService.class.getSimpleName());
    /**
     * Cache of the latest StationDto per station id. fetchStation stores under the requested id
     * and the open methods under the id the backend returned. Handlers mutate the socket objects
     * inside these entries, and events hand out the same objects.
     */
    public HashMap<Long, StationDto> stations;
    /**
     * Read only by the status handler, to decide whether a charge start time is cleared.
     */
    public ConfigurationManager configurationManager;
    /**
     * Supplies the billing plan filter id sent with every station lookup.
     */
    public DriverPreferencesService preferencesService;
    public StationsApi stationsApi;
    /**
     * Receives every StationServiceEvent published here.
     */
    public MBassador eventBus;

    /**
     * Treats a reservation cancellation like the offline case: finds the cached station and lets
     * clearSocketReservation decide. A station missing from the cache gives null, which
     * clearSocketReservation ignores.
     */
    @Handler(priority = 2)
    public void handleMessage(SocketReservationCanceledDtoMessage message) {
        StationReservationDto stationReservation = message.getStationReservationDto();
        StationDto station = findStation(stationReservation.getStationId());
        clearSocketReservation(stationReservation, station);
    }

    /**
     * Takes the same path as a cancellation, so a station going offline releases an active
     * reservation on its socket.
     */
    @Handler(priority = 2)
    public void handleMessage(OfflineStationWithReservationMessage message) {

        StationReservationDto stationReservation = message.getStationReservationDto();
        StationDto station = findStation(stationReservation.getStationId());

        clearSocketReservation(stationReservation, station);
    }


    /**
     * Clears the reserved flag only when three things hold: the socket id matches, the socket is
     * currently marked reserved, and the reservation was ACTIVE before. Example: socket 7 with
     * reserved=true and previous status ACTIVE becomes false and one event goes out. If the
     * previous status was anything else, nothing changes and no event is published. The loop does
     * not stop at the first match, so every socket with that id is checked.
     */
    public final void clearSocketReservation(StationReservationDto stationReservation, StationDto station) {

        if(station == null) {
            return;
        }

        // If the reservation has no socket id, equals never matches and no socket is touched.
        Long reservedSocketId = stationReservation.getStationSocketId();

        for(StationSocketDto ss: station.getStationSockets()) {
            // A null reserved flag counts as not reserved, so no update and no event.
            if(ss.getId().equals(reservedSocketId)
                    && ss.getReserved() != null && ss.getReserved() &&
                    stationReservation.getPreviousReservationStatus() == ReservationStatus.ACTIVE) {

                ss.setReserved(false);

                StationServiceEvent stationServiceEvent = new StationServiceEvent(StationServiceEventType.SOCKET_RESERVATION_UPDATE);
                stationServiceEvent.station = station;
                stationServiceEvent.socket = ss;
                eventBus.publish(stationServiceEvent);
            }
        }
    }

    /**
     * Marks a socket reserved when a reservation message arrives for a cached station. Unlike the
     * other message handlers, it sets no priority.
     */
    @Handler
    public void handleMessage(SocketReservationDtoMessage message) {

        StationReservationDto stationReservationDto = message.getStationReservationDto();

        StationDto station = findStation(stationReservationDto.getStationId());

        if(station != null) {

            Long reservedSocketId = stationReservationDto.getStationSocketId();

            for(StationSocketDto ss : station.getStationSockets()) {
                // A socket is set reserved when its flag is null, whatever the reservation status,
                // or when it is false and the new status is ACTIVE. Example: false with ACTIVE
                // becomes true and publishes. Already true does nothing, and false with a
                // non-ACTIVE status does nothing.
                if(ss.getId().equals(reservedSocketId) &&
                        (ss.getReserved() == null || (!ss.getReserved() && stationReservationDto.getReservationStatus() == ReservationStatus.ACTIVE))) {

                    ss.setReserved(true);

                    StationServiceEvent stationServiceEvent = new StationServiceEvent(StationServiceEventType.SOCKET_RESERVATION_UPDATE);
                    stationServiceEvent.station = station;
                    stationServiceEvent.socket = ss;
                    eventBus.publish(stationServiceEvent);
                }
            }
        }
    }

    /**
     * Applies a station and socket status change to the cached station. It updates the station
     * status, resets the notify subscription flag if subscribing is no longer possible, then
     * updates at most one socket.
     */
    @Handler(priority = 2)
    public void handleMessage(StationStatusSummaryDto stationStatusSummary) {

        Long stationId = stationStatusSummary.getStationId();
        StationDto station = findStation(stationId);
        // Returns before any update, including the station-level status, when the station is not
        // cached or has no socket list.
        if(station == null || station.getStationSockets() == null) {
            return;
        }


        StationStatusDto newStationStatus = stationStatusSummary.getStationStatusDto();
        StationStatusDto oldStationStatus = stationStatusSummary.getOldStationStatusDto();

        // True only when both station status objects exist, the old pending operations are
        // non-null, and they differ from the new ones. If the old pending operations are null, the
        // result is false even when the new ones are set.
        boolean stationPendingOperationsChanged = oldStationStatus != null && newStationStatus != null &&
                stationStatusSummary.getOldStationStatusDto().getPendingOperations() != null &&
                !stationStatusSummary.getOldStationStatusDto().getPendingOperations().equals(stationStatusSummary.getStationStatusDto().getPendingOperations());

        // Writes the status when it differs from the cached one or when pending operations
        // changed. In the second case the same value may be written again.
        if(stationStatusSummary.getStationStatusDto() != null && (newStationStatus.getStationStatus() != station.getStationStatusId() || stationPendingOperationsChanged))
        {
            station.setStationStatusId(stationStatusSummary.getStationStatusDto().getStationStatus());
        }

        StationSocketStatusDto newStationSocketStatus = stationStatusSummary.getStationSocketStatusDto();
        StationSocketStatusDto oldStationSocketStatus = stationStatusSummary.getOldStationSocketStatusDto();

        // Runs on every summary for a cached station, whether or not anything changed, so the
        // subscription flag follows canSubscribe each time.
        if(!station.canSubscribe()) {
            station.setSubscribedForNotifyWhenAvailable(false);
        }



        // Socket status is only applied when both the new and the old socket status are present,
        // because the old one is needed for the in-use comparison.
        if(newStationSocketStatus != null && oldStationSocketStatus != null)
        {
            SocketStatus newStatus = newStationSocketStatus.getSocketStatus();
            SocketStatus oldStatus = oldStationSocketStatus.getSocketStatus();

            Long stationSocketId = stationStatusSummary.getStationSocketId();

            for(StationSocketDto ss: station.getStationSockets()) {

                // Null entries in the socket list are skipped.
                if(ss != null) {
                    // Only the socket the status belongs to is updated
                    if(ss.getId() == null || !ss.getId().equals(stationSocketId)) {
                        continue;
                    }

                    // Same rule as for the station: old pending operations must be non-null and
                    // differ from the new ones for this to be true.
                    boolean socketPendingOperationsChanged = stationStatusSummary.getOldStationSocketStatusDto() != null &&
                            stationStatusSummary.getOldStationSocketStatusDto().getPendingOperations() != null &&
                            !stationStatusSummary.getOldStationSocketStatusDto().getPendingOperations().equals(stationStatusSummary.getStationSocketStatusDto().getPendingOperations());


                    // Nothing changed for the matching socket, so the loop stops without touching
                    // its charge start time.
                    if(newStatus == ss.getSocketStatusId() && !socketPendingOperationsChanged) {
                        break;
                    }

                    // The new status is stored before the start-time check, whatever the
                    // configuration flag holds.
                    ss.setSocketStatusId(newStatus);

                    // The flag defaults to false, so unless configuration enables it the charge
                    // start time is never cleared here.
                    if(this.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showSessionStartTimeToDrivers", false)) {
                        // Both statuses are classified by StationUtilKt.isSocketInUse. Only a
                        // change from in use to not in use clears the time; entering the in-use
                        // state leaves it as it is.
                        boolean newStatusIsInUse = StationUtilKt.isSocketInUse(newStatus);
                        boolean oldStatusIsInUse = StationUtilKt.isSocketInUse(oldStatus);

                        // If the socket left the in use state clear the charge start time
                        if(!newStatusIsInUse && oldStatusIsInUse) {
                            ss.setChargeTransactionStartTime(null);
                        }
                    }
                    // Only the first socket with the matching id is updated.
                    break;
                }
            }
        }
    }




    /**
     * Fetches charge estimation for an anonymous user
     */
    public final void fetchAnonymousChargeEstimation(final String chargeEstimationId) {
        // On a successful response the estimation data is wrapped in a StationServiceEvent and
        // published. Otherwise it is only logged. A transport failure publishes and logs nothing.
        this.stationsApi.enqueue(this.stationsApi.service.findCurrentAnonymousUserBillingChargingEstimation(chargeEstimationId),
                new ZalvadexCallback<ControllerResponse<BillingChargingEstimationDto>>() {
                    @Override
                    public void success(ControllerResponse<BillingChargingEstimationDto> response, Response httpResponse) {
                        if (dataResponseSuccess(response)) {
                            StationServiceEvent stationEvent = new StationServiceEvent(response.getData());
                            OldStationService.this.eventBus.publish(stationEvent);
                        } else {
                            Log.e("DEBUG", "no data or error for fetchAnonymousChargeEstimation");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, Response httpResponse) {
                    }
                });
    }

    /**
     * Fetches charge estimation for the logged in driver
     */
    public final void fetchChargeEstimation(final Long chargeId) {
        // Same flow as the anonymous version, but looked up by the driver's charge id. A failure
        // likewise publishes nothing.
        this.stationsApi.enqueue(this.stationsApi.service.findCurrentTransactionBillingChargingEstimation(chargeId),
                new ZalvadexCallback<ControllerResponse<BillingChargingEstimationDto>>() {
                    @Override
                    public void success(ControllerResponse<BillingChargingEstimationDto> response, Response httpResponse) {
                        if (dataResponseSuccess(response)) {
                            StationServiceEvent stationEvent = new StationServiceEvent(response.getData());
                            OldStationService.this.eventBus.publish(stationEvent);
                        } else {
                            Log.e("DEBUG", "no data or error for fetchChargeEstimation");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, Response httpResponse) {
                    }
                });
    }

    /**
     * Fetches the billing plan and reports the result to the callback
     */
    public final void fetchBillingPlan(Long chargeId, final SimpleApiCallback callback) {
        // Progress shows before the request is queued. Every path then calls exactly one
        // terminal callback.
        callback.onProgress();

        // Each path ends with onStart after its outcome call: handleResponse on a rejected
        // response, onSuccess with the plan data, or onError on failure.
        this.stationsApi.enqueue(this.stationsApi.service.findBillingPlanForOtpUser(chargeId),
                new ZalvadexCallback<ControllerResponse<BillingPlanDto>>() {
                    @Override
                    public void success(ControllerResponse<BillingPlanDto> response, Response httpResponse) {
                        // Judged by responseSuccess, not the dataResponseSuccess the estimation
                        // and open methods use.
                        boolean responseSucess = responseSuccess(response);

                        if (!responseSucess) {
                            callback.handleResponse(response);
                            callback.onStart();
                        } else {
                            callback.onSuccess(response.getData());
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, Response httpResponse) {
                        // Failures are reported as UNEXPECTED_ERROR with an empty message; the
                        // throwable is not passed on.
                        callback.onError(ErrorType.UNEXPECTED_ERROR, "");
                        callback.onStart();
                    }
                });

    }

    /**
     * Fetch a station and all its units by IdentityKey and event is published after success or error
     * The updated station object is stored in the stations collection
     *
     * @param externalStationId   - an identifier for the station
     * @param stationSocketIdentityKey - identity key of the socket to publish, or null to publish the station
     */

    public final void openStationByIdentityKey(final String externalStationId, final String stationSocketIdentityKey) {
        // Published synchronously before the request is queued, so listeners see BEGIN before any
        // outcome event.
        StationServiceEvent fetchStart = new StationServiceEvent(StationServiceEventType.FETCH_OPEN_BEGIN);
        this.eventBus.publish(fetchStart);


        final Long billingPlanId = preferencesService.getFindStationFilterBillingPlanId();

        // The billing plan filter is sent with the identity key lookup.
        this.stationsApi.enqueue(this.stationsApi.service.findStationByIdentityKey(externalStationId, billingPlanId),
                new ZalvadexCallback<ControllerResponse<StationDto>>() {
            @Override
            public void success(ControllerResponse<StationDto> response, Response httpResponse) {
                if (dataResponseSuccess(response)) {
                    StationDto station = response.getData();
                    // Caches the station under its returned id, replacing any earlier entry, so
                    // later socket messages for it are applied.
                    stations.put(station.getId(), station);
                    // Each socket is expected to have a non-null identity key, because equals is
                    // called on it. If no key matches, SUCCESS is still published, with a null
                    // socket.
                    if (stationSocketIdentityKey != null) {
                        StationSocketDto foundSocket = null;
                        for (StationSocketDto socket : station.getStationSockets()) {
                            if (socket.getIdentityKey().equals(stationSocketIdentityKey)) {
                                foundSocket = socket;
                                break;
                            }
                        }
                        eventBus.publish(new StationServiceEvent(StationServiceEventType.FETCH_OPEN_SUCCESS, foundSocket));
                    } else {
                        // Without a socket key, the whole station is the SUCCESS payload.
                        eventBus.publish(new StationServiceEvent(StationServiceEventType.FETCH_OPEN_SUCCESS, station));
                    }
                } else {
                    StationServiceEvent stationEvent = new StationServiceEvent(StationServiceEventType.FETCH_OPEN_ERROR);
                    // Only the first error, if any, is attached. An empty or absent error list
                    // gives an ERROR event with no error.
                    if (response != null && response.getErrors() != null && response.getErrors().size() > 0) {
                        stationEvent.error = response.getErrors().get(0);
                    }
                    eventBus.publish(stationEvent);
                }

                // END follows both SUCCESS and ERROR, so a listener can rely on it to stop
                // progress.
                StationServiceEvent fetchEnd = new StationServiceEvent(StationServiceEventType.FETCH_OPEN_END);
                eventBus.publish(fetchEnd);
            }

            @Override
            public void onFailure(Throwable error, Response httpResponse) {
                // A transport failure yields ERROR without error detail, followed by END.
                StationServiceEvent stationEvent = new StationServiceEvent(StationServiceEventType.FETCH_OPEN_ERROR);
                eventBus.publish(stationEvent);

                StationServiceEvent fetchEnd = new StationServiceEvent(StationServiceEventType.FETCH_OPEN_END);
                eventBus.publish(fetchEnd);
            }
        });
    }

    /**
     * Fetch a station and all its units by name and event is published after success or error
     * The updated station object is stored in the stations collection
     *
     * @param stationName the name of the station
     */
    public final void openStationByName(String stationName, final String stationSocketName) {
        // Always uses the FETCH_OPEN_* types. The event sequence is the same as
        // openStationByIdentityKey, but the lookup is by caption.
        StationServiceEventType openStartEventTp = StationServiceEventType.FETCH_OPEN_BEGIN;
        StationServiceEventType openSuccessEventTp = StationServiceEventType.FETCH_OPEN_SUCCESS;
        StationServiceEventType openErrorEventTp = StationServiceEventType.FETCH_OPEN_ERROR;
        StationServiceEventType openEndEventTp = StationServiceEventType.FETCH_OPEN_END;

        StationServiceEvent fetchStart = new StationServiceEvent(openStartEventTp);
        this.eventBus.publish(fetchStart);

        final Long billingPlanId = preferencesService.getFindStationFilterBillingPlanId();

        // The billing plan filter is sent with the caption lookup.
        this.stationsApi.enqueue(this.stationsApi.service.findStationByCaption(stationName, billingPlanId),
                new ZalvadexCallback<ControllerResponse<StationDto>>() {
            @Override
            public void success(ControllerResponse<StationDto> response, Response httpResponse) {
                if (dataResponseSuccess(response)) {
                    StationDto station = response.getData();
                    stations.put(station.getId(), station);
                    if (stationSocketName != null) {
                        StationSocketDto foundSocket = null;
                        for (StationSocketDto socket : station.getStationSockets()) {
                            // Socket names are compared exactly with equals, so case or spacing
                            // differences give a null socket in the SUCCESS event.
                            if (socket.getName().equals(stationSocketName)) {
                                foundSocket = socket;
                                break;
                            }
                        }
                        eventBus.publish(new StationServiceEvent(openSuccessEventTp, foundSocket));
                    } else {
                        eventBus.publish(new StationServiceEvent(openSuccessEventTp, station));
                    }
                } else {
                    StationServiceEvent stationEvent = new StationServiceEvent(openErrorEventTp);
                    if (response != null && response.getErrors() != null && response.getErrors().size() > 0) {
                        stationEvent.error = response.getErrors().get(0);
                    }
                    eventBus.publish(stationEvent);
                }

                StationServiceEvent fetchEnd = new StationServiceEvent(openEndEventTp);
                eventBus.publish(fetchEnd);
            }

            @Override
            public void onFailure(Throwable error, Response httpResponse) {
                StationServiceEvent stationEvent = new StationServiceEvent(openErrorEventTp);
                eventBus.publish(stationEvent);

                StationServiceEvent fetchEnd = new StationServiceEvent(openEndEventTp);
                eventBus.publish(fetchEnd);
            }
        });
    }

    /**
     * Fetch a station and all its units and event is published after success or error
     * The updated station object is stored in the stations collection
     *
     * @param isOpen          whether the FETCH_OPEN_* events are published instead of the FETCH_* events
     */

    public final void fetchStation(final Long stationId, final Long stationSocketId, boolean isOpen) {
        // isOpen picks the event family. Example: false gives FETCH_BEGIN, then FETCH_SUCCESS or
        // FETCH_ERROR, then FETCH_END; true gives the FETCH_OPEN_* equivalents.
        StationServiceEventType openStartEventTp = isOpen ? StationServiceEventType.FETCH_OPEN_BEGIN : StationServiceEventType.FETCH_BEGIN;
        StationServiceEventType openSuccessEventTp = isOpen ? StationServiceEventType.FETCH_OPEN_SUCCESS : StationServiceEventType.FETCH_SUCCESS;
        StationServiceEventType openErrorEventTp = isOpen ? StationServiceEventType.FETCH_OPEN_ERROR : StationServiceEventType.FETCH_ERROR;
        StationServiceEventType openEndEventTp = isOpen ? StationServiceEventType.FETCH_OPEN_END : StationServiceEventType.FETCH_END;


        StationServiceEvent fetchStart = new StationServiceEvent(openStartEventTp);
        this.eventBus.publish(fetchStart);

        final Long billingPlanId = preferencesService.getFindStationFilterBillingPlanId();

        this.stationsApi.enqueue(this.stationsApi.service.findStationById(stationId, billingPlanId),
                new ZalvadexCallback<ControllerResponse<StationDto>>() {
                    @Override
                    public void success(ControllerResponse<StationDto> response, Response httpResponse) {
                        // Success here means only that the response and its data are non-null,
                        // checked directly.
                        if (response != null && response.getData() != null) {
                            StationDto station = response.getData();
                            // Cached under the requested stationId rather than the id inside the
                            // returned station.
                            stations.put(stationId, station);
                            if (stationSocketId != null) {
                                StationSocketDto foundSocket = null;
                                for (StationSocketDto socket : station.getStationSockets()) {
                                    // Socket ids are compared with equals, so each socket must
                                    // have a non-null id. If none matches, SUCCESS carries a null
                                    // socket.
                                    if (socket.getId().equals(stationSocketId)) {
                                        foundSocket = socket;
                                        break;
                                    }
                                }
                                eventBus.publish(new StationServiceEvent(openSuccessEventTp, foundSocket));
                            } else {
                                eventBus.publish(new StationServiceEvent(openSuccessEventTp, station));
                            }
                        } else {
                            StationServiceEvent stationEvent = new StationServiceEvent(openErrorEventTp);
                            // Attaches only the first error, as in the open methods.
                            if (response != null && response.getErrors() != null && !response.getErrors().isEmpty()) {
                                stationEvent.error = response.getErrors().get(0);
                            }
                            eventBus.publish(stationEvent);
                        }

                        StationServiceEvent fetchEnd = new StationServiceEvent(openEndEventTp);
                        eventBus.publish(fetchEnd);
                    }

                    @Override
                    public void onFailure(Throwable error, Response httpResponse) {
                        // Failure publishes the chosen ERROR type and END, with no error detail.
                        StationServiceEvent stationEvent = new StationServiceEvent(openErrorEventTp);
                        eventBus.publish(stationEvent);

                        StationServiceEvent fetchEnd = new StationServiceEvent(openEndEventTp);
                        eventBus.publish(fetchEnd);
                    }
                });
    }

    /**
     * Retrieve from the in memory stations collection
     */

    public final StationSocketDto getStationSocket(Long stationId, Long stationSocketId) {
        // Reads only the cache and never triggers a fetch. The result is null when the station is
        // not cached or has no socket with that id.
        StationSocketDto socket = null;

        if (stations.containsKey(stationId)) {
            StationDto s = stations.get(stationId);

            for (StationSocketDto ss : s.getStationSockets()) {
                if (ss.getId().equals(stationSocketId)) {
                    socket = ss;
                    break;
                }
            }
        }
        return socket;
    }



    /**
     * Returns null for a station that is not cached.
     */
    public final StationDto findStation(Long stationId) {
        StationDto station = null;

        if(this.stations.containsKey(stationId)) {
            station = this.stations.get(stationId);
        }

        return station;
    }

    @Handler
    public void onApplicationEvent(ApplicationEvent event) {
        // Only APPLICATION_DESTROY is acted on. It logs the app_terminate analytics event and
        // empties the cache, so later messages are ignored until stations are fetched again.
        if(event.type == ApplicationEventType.APPLICATION_DESTROY) {
            Log.e("STATION_SERVICE", "app destroy");

            AnalyticsUtil.instance.logEvent(DrAnalyticEvent.app_terminate);
            this.stations.clear();
        }
    }

    /**
     * API call to rate station. On success calls callback success, otherwise calls callback error
     */


    public final void rateStation(Long stationId, StationRatingDto stationRating, final SimpleApiCallback callback) {
        // Progress shows before the request. Both outcomes end with onStart, which completes the
        // callback, after onSuccess(null) or an UNEXPECTED_ERROR.
        callback.onProgress();

        // The rating fields are sent as separate request parameters rather than as the DTO.
        Integer chargingRating = stationRating.getChargingRating();
        Integer safetyRating = stationRating.getSafetyRating();
        String comments = stationRating.getComments();

        this.stationsApi.enqueue(this.stationsApi.service.submitStationRating(stationId, chargingRating, safetyRating, comments),
                new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void success(ControllerResponse<Object> response, Response httpResponse) {
                Log.e("RATING", "setStationRating success");

                // A null response, or one that does not report success, takes the error path.
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(null);
                    callback.onStart();
                } else {
                    // The error message is null here, whereas fetchBillingPlan passes an empty
                    // string.
                    callback.onError(ErrorType.UNEXPECTED_ERROR, null);
                    callback.onStart();
                }
            }

            @Override
            public void onFailure(Throwable error, Response httpResponse) {
                // The failure's localized message is only logged; the callback receives the
                // generic UNEXPECTED_ERROR.
                Log.e("RATING", "setStationRating onFailure " + error.getLocalizedMessage());

                callback.onError(ErrorType.UNEXPECTED_ERROR, null);
                callback.onStart();
            }
        });
    }
}
