/*
 * Handles errors from VehiclePageVM operations. A DRIVER_MUST_APPROVE_CONSENTS error is posted to
 * the finish event. Any other error posts a string resource id to the navigation event:
 * vehicle_create_error for variants 0 and 2, vehicle_delete_error for 1, and
 * register_vehicle_page_fetch_error for the rest. The message argument is never read.
 */
package app.vehicle.callbacks;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM;
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VehicleErrorHandler implements Function2<ErrorType, String, Unit> {
    // selects which error handler runs
    public final int variant;
    public final VehiclePageVM vm;

    public VehicleErrorHandler(VehiclePageVM vehiclePageVM, int variant) {
        this.variant = variant;
        this.vm = vehiclePageVM;
    }

    @Override
    public final Unit invoke(ErrorType errorType, String message) {
        switch (this.variant) {
            case 0:
                // The comparison is by reference, so a null errorType takes the else branch.
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    ((DrEvent) ((AbstractVM) this.vm).getFinishEvent()).setValue(errorType);
                } else {
                    ((AbstractVM) this.vm).getNavigationEvent().setValue(Integer.valueOf(R.string.vehicle_create_error));
                }
                return Unit.INSTANCE;
            case 1:
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    ((DrEvent) ((AbstractVM) this.vm).getFinishEvent()).setValue(errorType);
                } else {
                    ((AbstractVM) this.vm).getNavigationEvent().setValue(Integer.valueOf(R.string.vehicle_delete_error));
                }
                return Unit.INSTANCE;
            case 2:
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    ((DrEvent) ((AbstractVM) this.vm).getFinishEvent()).setValue(errorType);
                } else {
                    ((AbstractVM) this.vm).getNavigationEvent().setValue(Integer.valueOf(R.string.vehicle_create_error));
                }
                return Unit.INSTANCE;
            default:
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    ((DrEvent) this.vm.getFinishEvent()).setValue(errorType);
                } else {
                    // The default branch calls the VM's getters without the AbstractVM cast; since
                    // Java picks the method by the runtime class, the same methods run.
                    this.vm.getNavigationEvent().setValue(Integer.valueOf(R.string.register_vehicle_page_fetch_error));
                }
                // This runs after either branch, so the save event fires for consent errors and
                // other errors alike. Variants 0 to 2 never touch it.
                this.vm.getSaveEvent().setValue(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
