/*
 * Reacts to a profile checkbox toggling by reapplying the shipping address rules and showing or
 * hiding the shipping address container. When checked, the rules get false; when unchecked, they
 * follow whether configuration makes the shipping address mandatory.
 */
package app.zalvadex.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity;

public final class ProfileCheckedChangeListener
implements CompoundButton.OnCheckedChangeListener {
    public final ProfilePageActivity activity;
    /**
     * Fixed at construction. When false, the container stays hidden whatever the checkbox state.
     */
    public final boolean hasShippingAddress;

    public ProfileCheckedChangeListener(ProfilePageActivity profilePageActivity, boolean hasShippingAddress) {
        this.activity = profilePageActivity;
        this.hasShippingAddress = hasShippingAddress;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean shippingEnabled;
        if (!isChecked) {
            // Example: unchecked with a mandatory shipping address gives
            // applyShippingAddressRules(true); checked always gives false.
            shippingEnabled = this.activity.configurationManager.isShippingAddressMandatory();
        } else {
            shippingEnabled = false;
        }
        this.activity.applyShippingAddressRules(shippingEnabled);
        // The container shows only when unchecked and hasShippingAddress is set.
        this.activity.shippingAddressContainer.setVisibility(isChecked || !this.hasShippingAddress ? View.GONE : View.VISIBLE);
    }
}
