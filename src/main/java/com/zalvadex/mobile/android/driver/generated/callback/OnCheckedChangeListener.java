/*
 * Forwards a CompoundButton's checked change to smartCheckChanged on the view model of an
 * ActivityStationSocketPageBindingImpl. The view model is read from the binding at each event
 * rather than at construction, so a later replacement is picked up.
 */
package com.zalvadex.mobile.android.driver.generated.callback;

import android.widget.CompoundButton;

import com.zalvadex.mobile.android.driver.databinding.ActivityStationSocketPageBindingImpl;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;

public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityStationSocketPageBindingImpl binding;

    public OnCheckedChangeListener(ActivityStationSocketPageBindingImpl activityStationSocketPageBindingImpl) {
        this.binding = activityStationSocketPageBindingImpl;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The field is read once into a local, so the null check and the call both use the same
        // instance.
        TormeVikVM tormeVikVm = this.binding.viewModel;
        // Before the binding has a view model this field is null, and the change is then dropped
        // silently.
        if (tormeVikVm != null) {
            tormeVikVm.smartCheckChanged(compoundButton, z);
        }
    }
}
