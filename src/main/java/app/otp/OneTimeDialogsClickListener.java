/*
 * Handles a dialog button click for OneTimeDialogs. Kind 0 opens the person dialog. Any other kind
 * refreshes the payment page and then publishes a RegisterPageEvent on the system event bus.
 */
package app.otp;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs;
import com.zalvadex.mobile.driver.core.event.page.RegisterPageEvent;

public final class OneTimeDialogsClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final OneTimeDialogs dialogs;

    public OneTimeDialogsClickListener(OneTimeDialogs oneTimeDialogs, int kind) {
        this.kind = kind;
        this.dialogs = oneTimeDialogs;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.dialogs.showPersonDialog();
                return;
            default:
                OneTimeDialogs oneTimeDialogs = this.dialogs;
                oneTimeDialogs.refreshPaymentPage();
                oneTimeDialogs.systemServiceLocator.eventBus.publish(new RegisterPageEvent());
                return;
        }
    }
}
