/*
 * Shows the pay-as-you-go view's auto container while the toggle is checked and sets it GONE when
 * unchecked, so it then takes no layout space.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.CompoundButton;

public final class AutoContainerToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final PayAsYouGoView view;

    public AutoContainerToggleListener(PayAsYouGoView view)
    {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        this.view.autoContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
