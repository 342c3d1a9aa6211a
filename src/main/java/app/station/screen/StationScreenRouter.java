/*
 * Shows one of three station screens for a StationPageVM when invoked with a Composer and an
 * Integer, and screenIndex, fixed at construction, picks the screen. Each branch casts the first
 * argument to Composer and unboxes the second without using it. It then passes the stored view
 * model to the screen, along with the stored changed value with its lowest bit set, run through
 * updateChangedFlags.
 */
package app.station.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.ConnectorsScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.PeakTimeChartScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.StationDetailsScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StationScreenRouter implements Function2 {

    /**
     * Selects the screen: 0 gives connectors, 1 gives the peak-time chart, and any other value,
     * such as 2 or -1, gives station details.
     */
    public final int screenIndex;

    public StationScreenRouter(StationPageVM viewModel, int changed, int screenIndex) {
        this.screenIndex = screenIndex;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.screenIndex) {
            case 0:
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For example, changed 4 becomes 4 | 1 = 5 before updateChangedFlags, while a
                // value that is already odd, such as 5, stays 5.
                ConnectorsScreenKt.ConnectorsScreen(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                final Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PeakTimeChartScreenKt.PeakTimeChartScreen(this.viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                final Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                StationDetailsScreenKt.StationDetailsScreen(this.viewModel, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    public final int changed;
    public final StationPageVM viewModel;
}
