/*
 * Reacts to a dialog closing on behalf of OneTimeDialogs: kind 1 moves on to the next dialog,
 * while kind 0 and every other value refresh the payment page. The closed DialogInterface itself
 * is not read.
 */
package app.otp;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs;

public final class OneTimeDialogsDismissListener implements DialogInterface.OnDismissListener {
    /**
     * OneTimeDialogsCallback passes 0 here for the signup promo dialog.
     */
    public final int kind;
    public final OneTimeDialogs dialogs;

    public OneTimeDialogsDismissListener(OneTimeDialogs oneTimeDialogs, int kind) {
        this.kind = kind;
        this.dialogs = oneTimeDialogs;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                this.dialogs.refreshPaymentPage();
                return;
            case 1:
                this.dialogs.showNextDialog();
                return;
            default:
                this.dialogs.refreshPaymentPage();
                return;
        }
    }
}
