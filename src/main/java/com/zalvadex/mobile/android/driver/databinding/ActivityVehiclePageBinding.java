/*
 * Abstract base for the vehicle page binding. It stores seven views handed in by the constructor
 * (four spinner views, a button, a switch and an input field) and a VehiclePageVM variable. It
 * declares 33 local observable fields to ViewDataBinding and writes nothing to views itself.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

public abstract class ActivityVehiclePageBinding extends ViewDataBinding {

    public final MaterialSpinnerView firstSpinner;

    public final MaterialButton actionButton;

    public final MaterialSwitch toggleSwitch;

    public final Material3InputEditText editText;

    public final MaterialSpinnerView secondSpinner;

    public final MaterialSpinnerView thirdSpinner;

    public final MaterialSpinnerView fourthSpinner;

    /**
     * A public field with no setter logic here, so assigning it directly marks nothing dirty and
     * requests no rebind.
     */
    public VehiclePageVM viewModel;

    public ActivityVehiclePageBinding(DataBindingComponent bindingComponent, View root, MaterialSpinnerView firstSpinner, MaterialButton actionButton, MaterialSwitch toggleSwitch, Material3InputEditText editText, MaterialSpinnerView secondSpinner, MaterialSpinnerView thirdSpinner, MaterialSpinnerView fourthSpinner) {
        // 33 sizes the base class's per-slot observer storage, so slots 0 to 32 may be registered.
        super(bindingComponent, root, 33);
        this.firstSpinner = firstSpinner;
        this.actionButton = actionButton;
        this.toggleSwitch = toggleSwitch;
        this.editText = editText;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
    }

}
