/*
 * Captures the arguments of a vehicle selection list so Compose can call it again: when invoked
 * with a composer, it passes the stored loading flag, vehicle list, selected vehicle and both
 * callbacks to VehicleSelectableList. The changed argument given at call time is unboxed but not
 * used; the stored changed value drives the flags instead.
 */
package app.ui.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui.VehicleListScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VehicleListContentLambda implements Function2 {
    public final boolean loading;
    public final List vehicles;
    public final VehicleData selectedVehicle;
    public final Function1 onVehicleClick;
    public final Function1 onVehicleAction;
    public final int changed;

    public VehicleListContentLambda(boolean loading, List vehicles, VehicleData selectedVehicle, Function1 onVehicleClick, Function1 onVehicleAction, int changed) {
        this.loading = loading;
        this.vehicles = vehicles;
        this.selectedVehicle = selectedVehicle;
        this.onVehicleClick = onVehicleClick;
        this.onVehicleAction = onVehicleAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The low bit is set on the stored mask before updateChangedFlags, so a stored mask of 6
        // enters the update as 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function1 onAction = this.onVehicleAction;
        VehicleListScreenKt.VehicleSelectableList(this.loading, this.vehicles, this.selectedVehicle, this.onVehicleClick, onAction, composer, flags);
        return Unit.INSTANCE;
    }
}
