/*
 * When invoked, stores the tab index in the station page view model and then navigates to the
 * route of the stored tab data.
 */
package app.station.navigation;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationTabData;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StationTabAction implements Function0 {
    public final StationPageVM viewModel;
    public final int tabIndex;
    public final NavHostController navController;
    public final StationTabData tabData;

    public StationTabAction(StationPageVM stationPageVM, int tabIndex, NavHostController navHostController, StationTabData stationTabData) {
        this.viewModel = stationPageVM;
        this.tabIndex = tabIndex;
        this.navController = navHostController;
        this.tabData = stationTabData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The index is set before navigate, so if navigation fails the view model already holds
        // the new tab index.
        this.viewModel.getPageIndex().setValue(Integer.valueOf(this.tabIndex));
        String route = this.tabData.getStationRoute().getRoute();
        NavHostController controller = this.navController;
        // Null options and extras leave navigation at the controller's defaults for this route.
        controller.navigate(route, null, null);
        return Unit.INSTANCE;
    }
}
