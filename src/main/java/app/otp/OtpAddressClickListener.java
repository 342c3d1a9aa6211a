/*
 * Handles the two buttons of OtpAddressDialog by kind. Kind 0 submits the address, and any other
 * kind cancels back to the person dialog.
 */
package app.otp;

import android.view.View;

import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog;
import com.zalvadex.mobile.core.util.ObjUtil;

public final class OtpAddressClickListener implements View.OnClickListener {
    public final int kind;
    public final OtpAddressDialog dialog;

    public OtpAddressClickListener(OtpAddressDialog otpAddressDialog, int kind) {
        this.kind = kind;
        this.dialog = otpAddressDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OtpAddressDialog otpAddressDialog = this.dialog;
                // Validation runs only when the address or the zip code is required; when neither
                // is, onValidationSucceeded is called directly and the fields are not checked.
                if (ObjUtil.isTrue(otpAddressDialog.addressRequired) || ObjUtil.isTrue(otpAddressDialog.zipCodeRequired)) {
                    otpAddressDialog.validator.validate();
                    return;
                } else {
                    otpAddressDialog.onValidationSucceeded();
                    return;
                }
            default:
                OtpAddressDialog otpAddressDialog2 = this.dialog;
                // cancelHolder may be null, and then cancelling only closes the dialog; otherwise
                // its OneTimeDialogs reopens the person dialog before this dialog is dismissed.
                OneTimeDialogsCallback oneTimeDialogsCallback = otpAddressDialog2.cancelHolder;
                if (oneTimeDialogsCallback != null) {
                    oneTimeDialogsCallback.dialogs.showPersonDialog();
                }
                otpAddressDialog2.dismiss();
                return;
        }
    }
}
