package callbacks;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;

/**
 * Dismiss handler of the reservation list's cancellation-fee dialog: the selected reservation is
 * released when the dialog closes without a confirmation.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ((ReservationListFragment) target).selectedReservation = null;
    }
}
