/*
 * A RecyclerView row for one station reservation that shows the station label, the address, the
 * reservation period and the fees. The constructor inflates the row layout, injects services,
 * binds the child views and wires the delete button once. bindReservation is called for each
 * position to store the reservation, set a row click listener for it and fill the texts. The
 * currency comes from the reservation's tariff, falling back to the account currency, and which
 * fee fields are shown depends on the reservation status.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helpers.CommonUtils;
import app.reservation.ReservationConfirmListener;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.factory.ReservationCaptionFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.math.BigDecimal;

public class ReservationItem extends RecyclerView.ViewHolder {

    /**
     * Holds the reservation from the latest bindReservation call; it is null until the first bind.
     */
    public StationReservationDto reservation;
    public AndroidDriverApplicationServiceLocator serviceLocator;
    public final ReservationConfirmListener callback;
    @BindView(R.id.item_reservation_station)
    TextView reservationStation;
    @BindView(R.id.item_reservation_address)
    TextView reservationAddress;
    @BindView(R.id.item_reservation_duration)
    TextView reservationDuration;
    @BindView(R.id.item_reservation_fees)
    TextView reservationFees;
    @BindView(R.id.item_reservation_delete_btn)
    View reservationDeleteBtn;

    public ReservationItem(Context context, ViewGroup viewGroup, ReservationConfirmListener callback) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here as
        // well would fail when the row is added.
        super(LayoutInflater.from(context).inflate(R.layout.item_reservation, viewGroup, false));
        this.callback = callback;

        ZalvadexApplication.getApplicationComponent(this.itemView.getContext()).inject(this);
        ButterKnife.bind(this, this.itemView);
        // Registered once in the constructor, because the button view is reused across rebinds of
        // this holder.
        this.reservationDeleteBtn.setOnClickListener(new ClickActionListener(this, 3));
    }

    public final void bindReservation(final StationReservationDto reservation) {
        // A new listener is made on each bind so the click carries the reservation for this bind,
        // not a stale one from a recycled row.
        final DispatchClickListener listener = new DispatchClickListener(0, this, reservation);
        this.itemView.setOnClickListener(listener);

        this.reservation = reservation;
        // Yields, for example, "Site A (C1 - Socket 2)".
        this.reservationStation.setText(reservation.getStationSiteDisplayName() + " (" + reservation.getStationCaption() + " - " + reservation.getStationSocketName() + ")");
        String stationAddressUsaStateName = reservation.getStationAddressUsaStateName();
        // The state segment and its comma are left out when the state name is null, giving
        // "Street, City, Country" instead of "Street, City, State, Country".
        this.reservationAddress.setText(reservation.getStationAddressAddress1() + ", " + reservation.getStationAddressCity() + ", " + (stationAddressUsaStateName == null ? "" : stationAddressUsaStateName + ", ") + reservation.getStationAddressCountryName());
        Currency currencyToUse = null;
        if (reservation.getReservationNowTermBillingTariffCurrency() != null) {
            // Maps the tariff currency to this Currency enum by constant name; valueOf throws
            // IllegalArgumentException if no constant has that name.
            currencyToUse = Currency.valueOf(reservation.getReservationNowTermBillingTariffCurrency().name());
        }

        if (currencyToUse == null) {
            currencyToUse = serviceLocator.customerBillingAccountService.getCurrency();
        }

        BigDecimal standByReservationFee;
        BigDecimal noshowFeeAfterGrace;
        BigDecimal cancellationReservationNoShowFee;
        String reservationPeriodText;
        // Three cases. An active reservation that was previously future uses the future fees. Any
        // other active reservation uses the now-term history fees with the tariff cancellation
        // fee. Every non-active status uses the future fees. A null reservation fee is treated as
        // zero before the period text is built.
        if (reservation.getReservationStatus() == ReservationStatus.ACTIVE) {
            if (reservation.getPreviousReservationStatus() != null && reservation.getPreviousReservationStatus() == ReservationStatus.FUTURE) {
                standByReservationFee = reservation.getFutureReservationFee() == null ? BigDecimal.ZERO : reservation.getFutureReservationFee();
                noshowFeeAfterGrace = reservation.getFutureReservationNoShowFee();
                cancellationReservationNoShowFee = reservation.getFutureReservationCancellationFee();
                reservationPeriodText = ReservationCaptionFactory.buildReservationPeriodText(this.itemView.getContext(), reservation.getStartOn(), reservation.getEndOn(), standByReservationFee, currencyToUse);
            } else {
                standByReservationFee = reservation.getReservationNowTermHistoryReservationFee() == null ? BigDecimal.ZERO : reservation.getReservationNowTermHistoryReservationFee();
                noshowFeeAfterGrace = reservation.getReservationNowTermHistoryNoShowFee();
                cancellationReservationNoShowFee = reservation.getReservationNowTermBillingTariffCancellationFee();
                reservationPeriodText = ReservationCaptionFactory.buildReservationPeriodText(this.itemView.getContext(), reservation.getStartOn(), reservation.getEndOn(), standByReservationFee, currencyToUse);
            }
        } else {
            standByReservationFee = reservation.getFutureReservationFee() == null ? BigDecimal.ZERO : reservation.getFutureReservationFee();
            noshowFeeAfterGrace = reservation.getFutureReservationNoShowFee();
            cancellationReservationNoShowFee = reservation.getFutureReservationCancellationFee();
            reservationPeriodText = ReservationCaptionFactory.buildReservationPeriodText(this.itemView.getContext(), reservation.getStartOn(), reservation.getEndOn(), standByReservationFee, currencyToUse);
        }

        this.reservationDuration.setText(reservationPeriodText);
        // A null no-show fee is shown as zero. The trailing newline places a cancellation line,
        // when there is one, on its own line.
        String noShowFeeText = this.itemView.getContext().getString(R.string.item_reservation_no_show_desc,
                CurrencyUtils.formatPrice(this.itemView.getContext(), noshowFeeAfterGrace == null ? BigDecimal.ZERO : noshowFeeAfterGrace,
                        currencyToUse, true)) + "\n";

        String feesText = noShowFeeText;
        // The cancellation line is appended only when the fee is non-zero as judged by
        // ObjUtil.isNonZero; otherwise only the no-show line is shown.
        if (ObjUtil.isNonZero(cancellationReservationNoShowFee)) {
            feesText = CommonUtils.newBuilderWith(noShowFeeText).append
                    (this.itemView.getContext().getString(R.string.item_reservation_cancellation_fee_desc,
                            CurrencyUtils.formatPrice(this.itemView.getContext(), cancellationReservationNoShowFee, currencyToUse, true))).toString();
        }
        this.reservationFees.setText(feesText);


    }
}
