/*
 * Keeps the logged-in customer's reservations in a map keyed by id and starts the reservation
 * requests. Each request method publishes a BEGIN event on the MBassador bus and queues a call.
 * The call's callback is given this service, reads bus, reservations and fetching directly, and
 * publishes the outcome and END events. Bus handlers keep the map in step with socket messages and
 * refetch when the app resumes while a user is logged in.
 */
package com.zalvadex.mobile.driver.core.service;

import android.util.LongSparseArray;

import com.zalvadex.mobile.android.driver.fragment.register.SwitchComparator;
import com.zalvadex.mobile.core.client.ReservationApi;
import com.zalvadex.mobile.core.client.SocketsApi;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus;
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.model.ReservationRequest;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

@Deprecated
public class OldReservationService {

    public MBassador bus;

    public ReservationApi reservationApi;
    public SocketsApi socketsApi;

    public AuthenticationService authenticationService;

    /**
     * Maps reservation id to reservation; filled by updateReservations and socket messages,
     * trimmed by cancels.
     */
    public LongSparseArray<StationReservationDto> reservations;

    /**
     * Set while a full reservation fetch is in flight; FetchReservationsCallback clears it on
     * either outcome.
     */
    public boolean fetching;

    @Handler
    public void onApplicationEvent(ApplicationEvent event) {
        if (event.type == ApplicationEventType.APPLICATION_RESUME && authenticationService.getUserAccount().isLoggedIn()) {
            fetchReservations();
        }
    }

    /**
     * The synchronized check-and-set on fetching lets only one full fetch run at a time; a call
     * made during a fetch publishes nothing and returns.
     */
    public final synchronized void fetchReservations() {
        if (!fetching) {
            fetching = true;
            bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_BEGIN));
            reservationApi.enqueue(reservationApi.service.findCustomerReservations(), new FetchReservationsCallback(this));
        }
    }

    public final void reserve(Long stationId, Date startDate, Date endDate) {
        bus.publish(new ReservationServiceEvent(ReservationServiceEventType.RESERVE_BEGIN));
        socketsApi.enqueue(socketsApi.getService().reserveSocket(new ReservationRequest(stationId, startDate, endDate)), new ReserveCallback(this));
    }

    public final void fetchTerms(Long connectorId) {
        bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_BEGIN));
        reservationApi.enqueue(reservationApi.service.findReserveNowTermsDtos(connectorId), new FetchTermsCallback(this));
    }

    @Handler
    public void handleMessage(SocketReservationCanceledDtoMessage reservationCanceledDtoMessage) {
        StationReservationDto reservation = reservationCanceledDtoMessage.getStationReservationDto();
        reservations.remove(reservation.getId());
    }

    @Handler
    public void handleMessage(OfflineStationWithReservationMessage offlineStationWithReservationMessage) {
        StationReservationDto reservation = offlineStationWithReservationMessage.getStationReservationDto();
        reservations.remove(reservation.getId());
    }

    @Handler
    public void handleMessage(SocketReservationDtoMessage reservationDtoMessage) {

        StationReservationDto reservation = reservationDtoMessage.getStationReservationDto();

        if (authenticationService.getUserAccount().isLoggedIn()) {

            // Only applies to the logged-in customer's reservations that have no group or whose
            // group id equals their own id; for example, id 7 with group 7 is kept and id 8 with
            // group 7 is ignored.
            if (authenticationService.getUserAccount().getCustomerDetail().getId().equals(reservation.getCustomerDetailId())
                    && (reservation.getReservationGroupId() == null || reservation.getReservationGroupId().equals(reservation.getId()))) {

                // A fulfilled reservation leaves the map; any other status inserts or replaces the
                // entry under its id.
                if (reservation.getReservationStatus() == ReservationStatus.FULLFIED) {
                    reservations.remove(reservation.getId());
                } else {
                    reservations.put(reservation.getId(), reservation);
                }

            }
        }
    }

    public final void cancelReservation(StationReservationDto reservationDto, boolean immediately) {
        bus.publish(new ReservationServiceEvent(ReservationServiceEventType.CANCEL_BEGIN));
        Long scheduleId = reservationDto.getId();
        // The dto is handed to the callback so it can remove this id and attach the reservation to
        // the success event.
        reservationApi.enqueue(reservationApi.service.cancelCustomerReservation(scheduleId, immediately), new CancelReservationCallback(this, reservationDto));
    }

    public final void fetchSocketReservations(Long stationConnectorId, Date start, Date end) {
        bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_BEGIN));
        // Shares FETCH_BEGIN and the FETCH result events with fetchReservations but does not set
        // fetching, so both can be in flight at once.
        socketsApi.enqueue(socketsApi.getService().findReservationsBySocketId(new ReservationRequest(stationConnectorId, start, end)), new FetchSocketReservationsCallback(this, start));
    }

    public final void fetchFutureTerms(Long connectorId, Date start, Date end) {
        bus.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_BEGIN));
        // The range is sent as epoch milliseconds from Date.getTime(), so start and end must be
        // non-null.
        reservationApi.enqueue(reservationApi.service.findReserveFutureTerm(connectorId, start.getTime(), end.getTime()), new FetchFutureTermsCallback(this));
    }

    public final void updateReservations(List<StationReservationDto> dtos) {
        // A null list leaves the map untouched; a non-null list, even an empty one, replaces its
        // whole content.
        if (dtos == null) return;

        // Update reservations
        reservations.clear();
        for (StationReservationDto reservationDto : dtos) {
            if (reservationDto != null) {
                // Null entries are skipped; for duplicate ids, the last entry in list order wins.
                reservations.put(reservationDto.getId(), reservationDto);
            }
        }

        // Sort
        {
            // Sorts the caller's list in place after the map has been filled.
            Collections.sort(dtos, new SwitchComparator(11));
        }

    }
}
