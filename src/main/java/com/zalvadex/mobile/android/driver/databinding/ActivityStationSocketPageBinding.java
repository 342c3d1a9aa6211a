/*
 * Abstract base of the socket page binding. It holds four views that the subclass pulls from its
 * bindings array, plus the TormeVikVM variable. It tells ViewDataBinding there are 8 local
 * observable fields, which matches the live data slots 0 to 7 that the subclass registers.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

public abstract class ActivityStationSocketPageBinding extends ViewDataBinding {

    public static final int NONE;

    public final Button editSmartSettingButton;

    public final MaterialButton actionButton;

    public final MaterialSwitch autoChargeSwitch;

    public final MaterialCardView strokeCard;

    /**
     * Read by the subclass's executeBindings and its inverse switch listener. It is set through
     * setVariable, which also marks it dirty and requests a rebind.
     */
    public TormeVikVM viewModel;

    static {
        NONE = 0;
    }

    public ActivityStationSocketPageBinding(DataBindingComponent bindingComponent, View root, Button editSmartSettingButton, MaterialButton actionButton, MaterialSwitch autoChargeSwitch, MaterialCardView strokeCard) {
        super(bindingComponent, root, 8);
        this.editSmartSettingButton = editSmartSettingButton;
        this.actionButton = actionButton;
        this.autoChargeSwitch = autoChargeSwitch;
        this.strokeCard = strokeCard;
    }

}
