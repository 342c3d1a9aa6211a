/*
 * Single checked-change listener shared by several screens. kind picks the owner type and the
 * reaction, and owner is cast to that type on each change. Kind 1 passes the new state to the
 * fragment, and kind 2 shows or hides the auto-charge container. Kinds 3 and 4 run a validator
 * again and ignore the state.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.zalvadex.mobile.android.driver.activity.AccountPageActivity;
import com.zalvadex.mobile.android.driver.activity.CardPageActivity;
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment;
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    /**
     * Must be of the type that kind selects, or the cast in onCheckedChanged throws
     * ClassCastException.
     */
    public final Object owner;

    public CheckedChangeHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (kind) {
            case 1:
                ((RegisterAddressPageFragment) owner).onShippingSameChanged(checked);
                break;
            case 2:
                ((AccountPageActivity) owner).autoChargeValueContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            case 3:
                ((CardPageActivity) owner).validator.validate();
                break;
            case 4:
                ((DriverConsentUpdateActivity) owner).validator.validate();
                break;
            // Every kind other than 1 to 4 lands here.
            default:
                ((OTPPersonDialog) owner).updateB2bVisibility();
                break;
        }
    }
}
