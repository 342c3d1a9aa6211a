/*
 * Handles OTPCardDialog buttons by kind: kind 0 runs the form validator, and any other kind
 * cancels.
 */
package app.otp;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog;

public final class OtpCardClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final OTPCardDialog dialog;

    public OtpCardClickListener(OTPCardDialog oTPCardDialog, int kind) {
        this.kind = kind;
        this.dialog = oTPCardDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.dialog.formValidator.validate();
                return;
            default:
                OTPCardDialog oTPCardDialog = this.dialog;
                // The dialog's own dismissListener is called directly with the clicked
                // DialogInterface before dismiss, so the cancel path reaches that listener first.
                oTPCardDialog.dismissListener.onDismiss(dialogInterface);
                oTPCardDialog.dismiss();
                return;
        }
    }
}
