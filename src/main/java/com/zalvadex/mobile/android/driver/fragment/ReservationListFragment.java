/*
 * Shows the driver's reservations in a recycler list, optionally limited to one socket whose id
 * comes from the fragment arguments. Each resume asks the reservation service to fetch, and the
 * service's events, received through the event bus handler, drive the progress indicator, the list
 * contents, the empty text and toasts. Cancelling is reported the same way: success removes the
 * row, while a failure that requires payment opens a confirm dialog with the fee and sets a flag
 * that skips the next resume fetch. The adapter list, the selected reservation and the pending
 * flag persist across these events, and the confirm and dismiss listeners receive this fragment.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedFragment;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.fragment.register.SwitchComparator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.widget.adapter.ReservationItemCellAdapter;
import app.reservation.ReservationConfirmListener;
import callbacks.DialogDismissListener;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.util.array.LongSparseArrayIterable;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.service.OldReservationService;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * The Fragment for Reservations List display page.
 */
public class ReservationListFragment extends InjectedFragment {

    /**
     * A boolean flag to represent the payment is being executed.
     */
    public boolean paymentRedirectPending = false;

    /**
     * The {@link AndroidSystemServiceLocator}.
     */
    public AndroidSystemServiceLocator systemServiceLocator;

    /**
     * The {@link AndroidDriverApplicationServiceLocator}.
     */
    public AndroidDriverApplicationServiceLocator driverServiceLocator;

    /**
     * The {@link RecyclerView} containing the reservation items.
     */
    @BindView(R.id.fragment_reservations_recycler)
    RecyclerView reservationsRecycler;

    /**
     * The {@link TextView} to display in case there are no reservations.
     */
    @BindView(R.id.fragment_reservation_empty)
    TextView reservationsEmptyText;

    /**
     * The {@link ReservationItemCellAdapter} to use with the recycler component
     */
    public ReservationItemCellAdapter reservationAdapter;

    /**
     * Id of the socket filter to filter reservations
     */
    public Long socketId = -1L;

    /**
     * The {@link StationReservationDto} of the currently selected Reservation.
     */
    public StationReservationDto selectedReservation = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // inject dependencies
        ZalvadexApplication.getApplicationComponent(getContext()).inject(this);

        // A missing arguments bundle keeps -1, meaning no socket filter; a bundle without the
        // "socketId" key yields 0 from getLong, which is then used as a real socket id.
        if (getArguments() != null) {
            socketId = getArguments().getLong("socketId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reservation_list, container, false);

        // Binds the annotated recycler and empty text fields to views in this layout; they are
        // null until this runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with an empty list that later events mutate in place; the same list
        // object is cleared and refilled rather than replaced.
        reservationAdapter = new ReservationItemCellAdapter();
        reservationAdapter.reservations = new ArrayList<>();
        // The row listener is the same confirm listener class used by the fee dialog, built with
        // this fragment.
        reservationAdapter.reservationListener = new ReservationConfirmListener(this);

        reservationsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        reservationsRecycler.setAdapter(reservationAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The first resume after the fee dialog opened clears the flag and skips one fetch; later
        // resumes fetch again.
        if (paymentRedirectPending) {
            paymentRedirectPending = false;
            return;
        }

        // fetch reservations (silently)
        driverServiceLocator.reservationService.fetchReservations();
    }

    /**
     * Handles the reservation service events.
     *
     * @param event A {@link ReservationServiceEvent}.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onReservationEvent(ReservationServiceEvent event) {

        // Events arriving while the fragment is not added or is detached are dropped, since
        // getString, getContext and the views need an attached fragment.
        if (!isAdded() || isDetached()) {
            return;
        }

        ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;

        // Event types without a case here are ignored.
        switch (event.type) {
            case FETCH_BEGIN:
                // fetch in progress
                getString(R.string.fragment_reservation_fetch_progress);
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(getContext());
                break;

            case FETCH_SUCCESS:
                Iterable<StationReservationDto> reservations;

                // -1 disables filtering; any other id keeps only reservations whose socket id
                // equals it, compared with equals on the boxed values.
                if (!socketId.equals(-1L)) {
                    // reservations for a specific socket only
                    OldReservationService reservationService = driverServiceLocator.reservationService;
                    ArrayList<StationReservationDto> socketReservations = new ArrayList<>();
                    Iterable<StationReservationDto> allReservations = new LongSparseArrayIterable<>(reservationService.reservations);
                    for (StationReservationDto reservation : allReservations) {
                        if (reservation.getStationSocketId().equals(socketId)) {
                            socketReservations.add(reservation);
                        }
                    }
                    reservations = socketReservations;
                } else {
                    // no filtering based on socket reservations
                    reservations = new LongSparseArrayIterable<>(driverServiceLocator.reservationService.reservations);
                }

                // The list is rebuilt from the service each time, so rows removed on the server
                // disappear and none are duplicated.
                reservationAdapter.reservations.clear();
                for (StationReservationDto reservation : reservations) {
                    reservationAdapter.reservations.add(reservation);
                }
                // Sorted with the same comparator used after a cancel, so both paths produce the
                // same order.
                Collections.sort(reservationAdapter.reservations, new SwitchComparator(8));
                reservationAdapter.notifyDataSetChanged();

                boolean reservationsEmpty = (reservationAdapter.reservations.size() == 0);
                // The empty text shows only when no reservation passed the filter, e.g. a socket
                // with none shows it even if other sockets have reservations.
                reservationsEmptyText.setVisibility(reservationsEmpty ? View.VISIBLE : View.GONE);
                break;

            case FETCH_FAILURE:

                // check for specific error message
                ErrorMessage error = event.error;
                String errorMessage;
                // Only the consent error gets its localized name; every other failure, including a
                // null error, shows the generic fetch error.
                if (error != null && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    errorMessage = EnumUtil.getLocalizedName(getContext(), error.getErrorType());
                } else {
                    errorMessage = getString(R.string.fragment_reservation_fetch_error);
                }

                ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorMessage);

                // Rows from an earlier fetch are cleared so they do not show under the empty
                // text.
                reservationAdapter.reservations.clear();
                reservationAdapter.notifyDataSetChanged();
                reservationsEmptyText.setVisibility(View.VISIBLE);
                break;

            // Both end a running operation and only dismiss progress.
            case FETCH_END:
            case CANCEL_END:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;

            case CANCEL_BEGIN:
                // cancel in progress
                getString(R.string.fragment_reservation_cancel_progress);
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(getContext());
                break;

            case CANCEL_SUCCESS:

                // remove the reservation from adapter
                int index = reservationAdapter.reservations.indexOf(event.reservation);
                // indexOf relies on the reservation's equals; when it is not in the list the row
                // update is skipped, but the success toast still appears and the selection is
                // still cleared.
                if (index != -1) {
                    reservationAdapter.reservations.remove(index);
                    Collections.sort(reservationAdapter.reservations, new SwitchComparator(8));
                    reservationAdapter.notifyItemRemoved(index);
                }

                // show success message
                String successMessage = getString(R.string.fragment_reservation_cancel_success);
                ((AndroidApplicationDisplayFactory) displayFactory).showShortToast(successMessage);

                // visually update empty view
                boolean empty = (reservationAdapter.reservations.size() == 0);
                // Same empty-text rule as after a fetch, applied to the list left after the
                // removal.
                reservationsEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
                selectedReservation = null;
                break;

            case CANCEL_FALIURE:

                error = event.error;
                // A typed error either starts the fee flow or shows its localized name; an error
                // without a type, or no error at all, shows the generic cancel error and clears
                // the selection.
                if (error != null && error.getErrorType() != null) {

                    if (error.getErrorType() == ErrorType.REQUIRES_PAYMENT) {
                        // set flag to prevent updates
                        paymentRedirectPending = true;

                        Resources resources = getContext().getResources();
                        // The message key holds an amount and an ISO currency code separated by a
                        // colon, e.g. "5.00:EUR" gives price 5.00 and the currency found for
                        // "EUR", formatted into the confirmation text.
                        String[] tokens = event.error.getMessageKey().split(":");
                        BigDecimal price = new BigDecimal(tokens[0]);
                        Currency currency = Currency.getByIsoCode(tokens[1]);
                        String priceString = CurrencyUtils.formatPrice(getContext(), price, currency, false);
                        ((AndroidApplicationDisplayFactory) displayFactory).showConfirmDialog(getContext(),
                                resources.getString(R.string.fragment_reservation_cancel_title),
                                resources.getString(R.string.fragment_reservation_cancel_confirmation_with_fee, priceString),
                                new ReservationConfirmListener(this))
                                .setOnDismissListener(new DialogDismissListener(this, 1));
                        // Returning skips the toast and leaves selectedReservation set while the
                        // dialog is open; the dismiss listener gets this fragment with selector 1.
                        return;
                    }

                    // localized error message from backend
                    String localizedErrorMessage = EnumUtil.getLocalizedName(getContext(), error.getErrorType());
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(localizedErrorMessage);
                } else {
                    // show generic error message
                    errorMessage = getString(R.string.fragment_reservation_cancel_error);
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorMessage);
                    // Only this generic branch clears the selection; the localized error branch
                    // above keeps it.
                    selectedReservation = null;
                }

                break;
        }
    }
}
