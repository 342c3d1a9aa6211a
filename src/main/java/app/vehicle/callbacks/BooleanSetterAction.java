/*
 * A no-argument action that writes TRUE or FALSE to the VehiclePageVM's message event, with
 * variant choosing which. Variants 0, 2, 5 and any value outside 0 to 6 write TRUE, while 1, 3, 4
 * and 6 write FALSE. The value is set again on every call, even if it is already the same.
 */
package app.vehicle.callbacks;

import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanSetterAction implements Function0<Unit> {
    // selects which action runs
    public final int variant;
    public final VehiclePageVM vm;

    public BooleanSetterAction(VehiclePageVM vehiclePageVM, int variant) {
        this.variant = variant;
        this.vm = vehiclePageVM;
    }

    @Override
    public final Unit invoke() {
        // Several variants do exactly the same thing; only the boolean written tells them apart.
        switch (this.variant) {
            case 0:
                ((AbstractVM) this.vm).getMessageEvent().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                ((AbstractVM) this.vm).getMessageEvent().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                ((AbstractVM) this.vm).getMessageEvent().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                ((AbstractVM) this.vm).getMessageEvent().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                ((AbstractVM) this.vm).getMessageEvent().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                // Cases 5 and 6 call getMessageEvent without the AbstractVM cast. Java picks the
                // method by the runtime class, so the cast does not change which method runs.
                this.vm.getMessageEvent().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.vm.getMessageEvent().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                ((AbstractVM) this.vm).getMessageEvent().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
