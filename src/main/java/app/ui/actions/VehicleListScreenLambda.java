/*
 * Captures every argument of the vehicle list screen so the composer can call it again later:
 * invoke forwards the view model factory, vehicle id, the four boolean options, both callbacks,
 * the adjusted changed mask and the defaults mask to VehicleListScreen. The changed argument
 * supplied at call time is unboxed and discarded; only the captured masks reach the call.
 */
package app.ui.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui.VehicleListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VehicleListScreenLambda implements Function2 {
    public final ViewModelFactory viewModelFactory;
    public final Long vehicleId;
    public final boolean selectMode;
    public final boolean editable;
    public final boolean embedded;
    public final boolean showToolbar;
    public final Function1 onVehicleSelected;
    public final Function0 onBack;
    public final int changed;
    public final int defaults;

    public VehicleListScreenLambda(ViewModelFactory viewModelFactory, Long vehicleId, boolean selectMode, boolean editable, boolean embedded, boolean showToolbar, Function1 onVehicleSelected, Function0 onBack, int changed, int defaults) {
        this.viewModelFactory = viewModelFactory;
        this.vehicleId = vehicleId;
        this.selectMode = selectMode;
        this.editable = editable;
        this.embedded = embedded;
        this.showToolbar = showToolbar;
        this.onVehicleSelected = onVehicleSelected;
        this.onBack = onBack;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored mask gets its low bit set before updateChangedFlags, so a captured 0 enters
        // the update as 1.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 onBackAction = this.onBack;
        // The defaults mask is passed through unchanged as the last argument; unlike the changed
        // mask it gets no low bit and no update.
        int defaultMask = this.defaults;
        VehicleListScreenKt.VehicleListScreen(this.viewModelFactory, this.vehicleId, this.selectMode, this.editable, this.embedded, this.showToolbar, this.onVehicleSelected, onBackAction, composer, flags, defaultMask);
        return Unit.INSTANCE;
    }
}
