/*
 * Handles the buttons of OTPCouponErrorDialog. Kind 0 retries and kind 1 dismisses through the
 * dialog's optional Callback, and any other kind just closes the dialog. Every path ends by
 * dismissing the dialog.
 */
package app.otp;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.driver.widget.otp.OTPCouponErrorDialog;

public final class OtpCouponErrorClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final OTPCouponErrorDialog dialog;

    public OtpCouponErrorClickListener(OTPCouponErrorDialog oTPCouponErrorDialog, int kind) {
        this.kind = kind;
        this.dialog = oTPCouponErrorDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        OTPCouponErrorDialog oTPCouponErrorDialog = this.dialog;
        switch (this.kind) {
            case 0:
                // The callback may be null, and then the button only closes the dialog; when it is
                // set, it is told before the dialog is dismissed.
                OTPCouponErrorDialog.Callback callback = oTPCouponErrorDialog.callback;
                if (callback != null) {
                    callback.onRetry();
                }
                oTPCouponErrorDialog.dismiss();
                return;
            case 1:
                OTPCouponErrorDialog.Callback callback2 = oTPCouponErrorDialog.callback;
                if (callback2 != null) {
                    callback2.onDismiss();
                }
                oTPCouponErrorDialog.dismiss();
                return;
            default:
                oTPCouponErrorDialog.dismiss();
                return;
        }
    }
}
