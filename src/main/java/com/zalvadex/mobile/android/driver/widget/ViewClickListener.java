package com.zalvadex.mobile.android.driver.widget;

import android.view.View;

import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;

import java.util.List;

/**
 * Type 0 closes an ExternalCouponDialog; any other type handles a row click in the reservation
 * terms list.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object obj;

    public ViewClickListener(Object obj, int i) {
        this.type = i;
        this.obj = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.type != 0) {
            ReservationTermsDialog.TermsAdapter adapter = (ReservationTermsDialog.TermsAdapter) this.obj;
            // Each row view carries its position as an Integer tag.
            int intValue = ((Integer) view.getTag()).intValue();
            SavingsSuccessCallback savingsSuccessCallback = adapter.listener;
            // The adapter's listener holds the terms dialog as owner and the reservation list as
            // data; the row's entry becomes the chosen reservation and the confirm button appears.
            if (savingsSuccessCallback != null) {
                ReservationTermsDialog termsDialog = (ReservationTermsDialog) savingsSuccessCallback.owner;
                termsDialog.reservationData = (BillingReservationDataDto) ((List) savingsSuccessCallback.data).get(intValue);
                termsDialog.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setVisibility(0);
            }
            // The selection is recorded and redrawn even when no listener is set.
            adapter.selectedPosition = intValue;
            adapter.notifyDataSetChanged();
            return;
        }
        ((ExternalCouponDialog) this.obj).dismiss();
    }
}
