/*
 * Confirmation callback that cancels the reservation selected in the list fragment through its
 * reservation service, passing true, and then clears that selection.
 */
package app.reservation;

import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

public final class ReservationConfirmListener implements ApplicationDisplayFactory.OnConfirmListener {
    public final ReservationListFragment fragment;

    public ReservationConfirmListener(ReservationListFragment reservationListFragment) {
        fragment = reservationListFragment;
    }

    @Override
    public void onConfirm() {
        fragment.driverServiceLocator.reservationService.cancelReservation(fragment.selectedReservation, true);
        // Clearing the selection afterwards leaves the fragment holding no reservation that was
        // just cancelled.
        fragment.selectedReservation = null;
    }
}
