/*
 * Re-runs one of three composables using a stored first object, a second object, a boolean and a
 * changed mask. Each constructor sets $kind to match its own argument types. The (String, boolean,
 * Function1) form gives 0 and a switch row, the (boolean, List, Function1) form gives 1 and a
 * vehicle list, and the (String, Integer, boolean) form gives 2 and a legend item. No constructor
 * accepts $kind, so it can only be 0, 1 or 2, and the casts in invoke always match what the
 * constructor stored.
 */
package app.driver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui.VehicleListScreenKt;
import com.zalvadex.mobile.libraries.compose.ui.view.filter.AllFilterPageKt;
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapLegendKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterLegendComposableLambda implements Function2 {
    public final int $kind;
    public final Object first;
    public final Object second;
    /**
     * Shared by all three forms, but each composable receives it in a different argument position.
     */
    public final boolean selected;
    public final int changedFlags;

    public FilterLegendComposableLambda(String label, Integer bubbleCount, boolean selected, int changedFlags) {
        this.$kind = 2;
        this.first = label;
        this.second = bubbleCount;
        this.selected = selected;
        this.changedFlags = changedFlags;
    }

    public FilterLegendComposableLambda(String label, boolean selected, Function1 callback, int changedFlags) {
        this.$kind = 0;
        this.first = label;
        this.selected = selected;
        this.second = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * In this form first holds the item list rather than a label, which is why branch 1 reads the
     * list from first.
     */
    public FilterLegendComposableLambda(boolean selected, List items, Function1 callback, int changedFlags) {
        this.$kind = 1;
        this.selected = selected;
        this.first = items;
        this.second = callback;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.$kind;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (kind) {
            case 0:
                num.intValue();
                // Bit 0 forces the call, and updateChangedFlags prepares the stored mask before it
                // is passed on.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AllFilterPageKt.SwitchFilterRow((String) this.first, this.selected, (Function1) this.second, composer, flags);
                return Unit.INSTANCE;
            case 1:
                num.getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List secondArg = (List) this.first;
                Function1 callback = (Function1) this.second;
                // The list comes from first and the callback from second, the same order the kind
                // 1 constructor stored them in.
                VehicleListScreenKt.VehicleList(this.selected, secondArg, callback, composer, flags2);
                return Unit.INSTANCE;
            default:
                num.getClass();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The default branch serves kind 2, where second holds the Integer count from the
                // first constructor; it may be null, because the cast accepts null.
                MapLegendKt.LegendItemType((String) this.first, (Integer) this.second, this.selected, composer, flags3);
                return Unit.INSTANCE;
        }
    }
}
