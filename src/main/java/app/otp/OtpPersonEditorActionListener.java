/*
 * Runs the OTPPersonDialog form validator on any keyboard editor action from its fields; all three
 * kinds behave the same.
 */
package app.otp;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog;

public final class OtpPersonEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final OTPPersonDialog dialog;

    public OtpPersonEditorActionListener(OTPPersonDialog oTPPersonDialog, int kind) {
        this.kind = kind;
        this.dialog = oTPPersonDialog;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                this.dialog.formValidator.validate();
                return true;
            case 1:
                this.dialog.formValidator.validate();
                return true;
            default:
                this.dialog.formValidator.validate();
                return true;
        }
    }
}
