/*
 * One callback class serves four smart charging controls, chosen by the int given at construction.
 * Each control writes its argument into the view model. Settings fields are written on the current
 * value of defaultSettings and are skipped while it is null.
 */
package app.tormevik;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.ProfileTormeVikVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData;
import com.zalvadex.mobile.libraries.model.app.home.tormeVik.SmartSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TormeVikUpdater implements Function1 {
    public final int type;
    public final ProfileTormeVikVM viewModel;

    public TormeVikUpdater(ProfileTormeVikVM profileTormeVikVMData, int type) {
        this.type = type;
        this.viewModel = profileTormeVikVMData;
    }

    @Override
    public final Object invoke(Object object) {
        SmartSettings smartSettings;
        // Type 0 takes a VehicleData, 1 a Boolean for boost charging, 2 a Float initial state of
        // charge, and any other value a Float maximum state of charge.
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    // Casting the float to int truncates toward zero, so a slider value of 79.9
                    // stores 79.
                    float maxSoc = (Float) object;
                    smartSettings = (SmartSettings) this.viewModel.defaultSettings.getValue();
                    if (smartSettings != null) {
                        smartSettings.setBatteryMaxSoc((int) maxSoc);
                    }
                    return Unit.INSTANCE;
                }
                float initialSoc = (Float) object;
                smartSettings = (SmartSettings) this.viewModel.defaultSettings.getValue();
                if (smartSettings != null) {
                    smartSettings.setBatteryInitialSoc((int) initialSoc);
                }
                return Unit.INSTANCE;
            }
            boolean boostCharging = (Boolean) object;
            smartSettings = (SmartSettings) this.viewModel.defaultSettings.getValue();
            if (smartSettings != null) {
                smartSettings.setBoostCharging(boostCharging);
            }
            return Unit.INSTANCE;
        }
        VehicleData vehicleData = (VehicleData) object;
        // Choosing a car replaces selectedCar and resets isSaving to false without touching the
        // settings.
        viewModel.selectedCar.setValue(vehicleData);
        viewModel.isSaving.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
