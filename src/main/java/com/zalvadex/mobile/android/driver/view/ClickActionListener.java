/*
 * Routes a click to one of several view actions chosen by the action code, casting target to the
 * type that code expects, so a target of another type fails with ClassCastException. Codes 0, 2
 * and 3 drive the clearing-house loader, the billing transaction details and the reservation
 * cancel prompt. Any code outside 0 to 3 falls to the tooltip dialog.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.callbacks.CallbackAdapter;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;

public final class ClickActionListener implements View.OnClickListener
{
    public final int action;
    public final Object target;

    public ClickActionListener(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                ClearingHouseLoaderView clearingHouseLoaderView = (ClearingHouseLoaderView) target;
                // Retry path: restarts the iframe load and then hides the try-again button for the
                // new attempt.
                clearingHouseLoaderView.loadClearingHouseIFrame();
                clearingHouseLoaderView.tryAgainButton.setVisibility(View.GONE);
                break;
            case 1:
                BillingPlanSliderView billingPlanSliderView = (BillingPlanSliderView) target;
                billingPlanSliderView.getClass();

                break;
            case 2:
                BillingTransactionDetailsView billingTransactionDetailsView = (BillingTransactionDetailsView) target;
                // Hides the details panel before notifying its inverse listener, so the listener
                // runs with the panel already gone.
                billingTransactionDetailsView.setVisibility(View.GONE);
                billingTransactionDetailsView.inverseListener.onChange();
                break;
            case 3:
                ReservationItem reservationItem = (ReservationItem) target;
                StationReservationDto dto = reservationItem.reservation;
                // Both the reservation and its callback must be present; otherwise the click does
                // nothing and no event is logged.
                if (dto != null && reservationItem.callback != null)
                {
                    ReservationListFragment reservationListFragment = reservationItem.callback.fragment;

                    reservationListFragment.getClass();
                    AnalyticsUtil.instance.logEvent(DrAnalyticEvent.reservations_cancel_button_click);
                    // Set here, before the dialog is shown and whatever the user later answers.
                    reservationListFragment.paymentRedirectPending = true;

                    // Title and message come from the fragment's context resources; the confirm
                    // callback receives both the fragment and the reservation.
                    Resources resources = reservationListFragment.getContext().getResources();

                    ((AndroidApplicationDisplayFactory) reservationListFragment.systemServiceLocator.applicationDisplayFactory).showConfirmDialog(
                        reservationListFragment.getContext(),
                        resources.getString(R.string.fragment_reservation_cancel_title),
                        resources.getString(R.string.fragment_reservation_cancel_confirmation),
                        new CallbackAdapter(6, reservationListFragment, dto));
                }
                break;
            default:
                // Any other code shows the tooltip text in an OK dialog, with null passed as the
                // callback.
                TooltipView tooltipView = (TooltipView) target;
                ((AndroidApplicationDisplayFactory) tooltipView.getDisplayFactory()).showOkDialog(tooltipView.getContext(), tooltipView.getTooltipText(), null);
                break;
        }
    }
}
