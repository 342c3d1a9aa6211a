/*
 * Handles OTPPersonDialog buttons: kind 0 closes the dialog, and any other kind runs the form
 * validator, so only that path checks the entered details.
 */
package app.otp;

import android.view.View;

import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog;

public final class OtpPersonClickListener implements View.OnClickListener {
    public final int kind;
    public final OTPPersonDialog dialog;

    public OtpPersonClickListener(OTPPersonDialog oTPPersonDialog, int kind) {
        this.kind = kind;
        this.dialog = oTPPersonDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.formValidator.validate();
                return;
        }
    }
}
