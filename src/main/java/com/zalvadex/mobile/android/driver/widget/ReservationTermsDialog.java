/*
 * Holds state for choosing among billing reservation terms. The nested adapter renders each term
 * as a radio button whose text gives the reservation length and fee, plus separate lines for
 * no-show and cancellation fees when those are non-zero. The button at selectedPosition is shown
 * checked. Each button carries its position as a tag, and its clicks go to a ViewClickListener
 * built from the adapter.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.zalvadex.ui.ValueHolder;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ReservationTermsDialog {

	public ValueHolder termsRange;
    public AlertDialog dialog;
    public BillingReservationDataDto reservationData;
	public List terms;


    public static class TermsAdapter
            extends BaseAdapter {

        /**
         * Equal to the first position, so the first term starts checked.
         */
        public static final int NO_SELECTION = 0;
		/**
		 * Raw list of BillingReservationDataDto, cast where items are read.
		 */
		public List items;
		public SavingsSuccessCallback listener;
		public int selectedPosition = NO_SELECTION;


        @Override
        public final int getCount() {

            return items.size();
        }

        @Override
        public final Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {

            // Uses the terms id, not the position, as the row id.
            return ((BillingReservationDataDto) items.get(position)).getBillingReservationTermsId();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused and only inflated when none is given.
			if (convertView == null) {
                LayoutInflater li = LayoutInflater.from(parent.getContext());
	            convertView = li.inflate(R.layout.item_reservation_term, parent, false);
            }

            RadioButton radioButton = convertView.findViewById(R.id.term_option);

            Context context = parent.getContext();
            BillingReservationDataDto data = (BillingReservationDataDto) items.get(position);

            Currency currency = data.getCurrency();
            Float reservationLength = data.getReservationLength();
            BigDecimal reservationFee = data.getReservationFee();
            BigDecimal noShowFee = data.getNoShowFee();
            BigDecimal cancellationFee = data.getCancellationFee();

            String descriptionText;
            // No fraction digits, so the length is rounded with DecimalFormat's default half-even
            // mode: 1.5 shows as "2" and 2.5 also as "2".
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setMaximumFractionDigits(0);

            descriptionText = context.getString(R.string.item_reservation_desc,
                    decimalFormat.format(reservationLength),
                    CurrencyUtils.formatPrice(context, reservationFee, currency, true));

            // Each optional fee is added on its own line only when ObjUtil.isNonZero accepts it.
            if (ObjUtil.isNonZero(noShowFee)) {

                descriptionText += "\n " + context.getString(R.string.item_reservation_no_show_desc,
                            CurrencyUtils.formatPrice(context, noShowFee, currency, true));
            }

            if (ObjUtil.isNonZero(cancellationFee))
                descriptionText += "\n " + context.getString(R.string.item_reservation_cancellation_fee_desc,
                        CurrencyUtils.formatPrice(context, cancellationFee, currency, true));

            radioButton.setText(descriptionText);

            // Set on every bind because a recycled row keeps the checked state of the row it
            // showed before.
            radioButton.setChecked(selectedPosition != -1 && selectedPosition == position);
            // The position is stored in the tag so that one click listener type can tell which row
            // was tapped.
            radioButton.setTag(position);
            radioButton.setOnClickListener(new ViewClickListener(this, 1));

            return convertView;
        }
    }
}
