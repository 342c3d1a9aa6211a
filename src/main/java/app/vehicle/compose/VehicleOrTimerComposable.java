/*
 * Stores the arguments of one of two composable calls and makes that call when invoked with a
 * Composer. The first constructor sets mode 0 for VehicleItemContent and the second sets mode 1
 * for TimerPickerDialog. The two modes share generic fields: first, second and third hold a
 * String, String and Color in mode 0, and a Long, Pair and Function3 in mode 1.
 */
package app.vehicle.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import com.zalvadex.mobile.libraries.compose.ui.basic.TimerPickerDialogKt;
import com.zalvadex.mobile.libraries.compose.ui.view.vehicle.VehicleViewKt;

import java.io.Serializable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class VehicleOrTimerComposable implements Function2 {
    public VehicleOrTimerComposable(String first, boolean flag, String second, Color third, boolean enabled,
            Function0 onClick, int changedBits, int defaultBits) {
        this.mode = 0;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Timer form; its parameters come in a different order from the other constructor's, with
     * onClick first.
     */
    public VehicleOrTimerComposable(Function0 onClick, boolean flag, Long first, boolean enabled, Pair second,
            Function3 third, int changedBits, int defaultBits) {
        this.mode = 1;
        this.onClick = onClick;
        this.flag = flag;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.third = third;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts the shared fields back to the types its constructor took. mode is
        // final and set only by a constructor, so the casts follow the constructor used. The
        // second argument to invoke is unused.
        switch (mode) {
            case 0:
                VehicleViewKt.VehicleItemContent((String) first, flag, (String) second, (Color) third, enabled, onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), defaultBits);
                return Unit.INSTANCE;
            default:
                TimerPickerDialogKt.TimerPickerDialog(onClick, flag, (Long) first, enabled, (Pair) second, (Function3) third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), defaultBits);
                return Unit.INSTANCE;
        }
    }

    public final boolean flag;
    public final Object first;
    /**
     * Declared Serializable because it holds either a String or a kotlin Pair, and both implement
     * that interface.
     */
    public final Serializable second;
    public final Object third;
    public final Function0 onClick;
    public final boolean enabled;
    public final int changedBits;
    public final int defaultBits;
    public final int mode;
}
