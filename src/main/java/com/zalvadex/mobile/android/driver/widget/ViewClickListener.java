/*
 * Handles view clicks, and the type decides the target's role. Type 0 dismisses an
 * ExternalCouponDialog. Any other type handles a row tap in the reservation terms list: it stores
 * the tapped option in the owning dialog, shows that dialog's positive button, and redraws the
 * list with the new selection.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;

import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;

import java.util.List;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.type != 0) {
            ReservationTermsDialog.TermsAdapter adapter = (ReservationTermsDialog.TermsAdapter) this.target;
            // Each row view must carry its list position as an Integer tag.
            int position = ((Integer) view.getTag()).intValue();
            SavingsSuccessCallback savingsSuccessCallback = adapter.listener;
            // If the adapter has no listener, only the highlight changes: no option is stored and
            // the confirm button stays hidden.
            if (savingsSuccessCallback != null) {
                ReservationTermsDialog termsDialog = (ReservationTermsDialog) savingsSuccessCallback.owner;
                // The listener's data is the options list and its owner the terms dialog, so the
                // position indexes straight into that list.
                termsDialog.reservationData = (BillingReservationDataDto) ((List) savingsSuccessCallback.data).get(position);
                termsDialog.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            }
            adapter.selectedPosition = position;
            // All rows are rebound, so the row selected before is redrawn with the new
            // selectedPosition.
            adapter.notifyDataSetChanged();
            return;
        }
        ((ExternalCouponDialog) this.target).dismiss();
    }
}
