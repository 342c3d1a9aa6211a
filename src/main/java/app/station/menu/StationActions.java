/*
 * Handles station page actions, with mode choosing which one runs. Modes 0 and 1 ask the user to
 * confirm starting or stopping the station-available notification. Any other mode opens external
 * navigation to the station. The confirm paths take context and the display factory from the view
 * model and give the listener the view model plus a code matching the branch. The navigation path
 * reads the current station from the view model's flow.
 */
package app.station.menu;

import android.content.Context;

import androidx.activity.ComponentActivity;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.utils.NavigationUtils;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationNotifyConfirmListener;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;
import com.zalvadex.mobile.libraries.model.app.station.Station;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StationActions implements Function0<Unit> {
    public final int mode;
    public final ComponentActivity activity;
    public final StationPageVM vm;

    public StationActions(StationPageVM stationPageVM, ComponentActivity componentActivity, int mode) {
        this.mode = mode;
        this.vm = stationPageVM;
        this.activity = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                StationPageVM stationPageVM = this.vm;
                // displayFactory is later cast to AndroidApplicationDisplayFactory, so any other
                // implementation throws ClassCastException when the dialog is shown.
                ApplicationDisplayFactory applicationDisplayFactory = stationPageVM.displayFactory;
                Context context = stationPageVM.context;
                String title = context.getString(R.string.dialog_confirm_alert_title);
                String message = context.getString(R.string.dialog_confirm_notify_station_available_message);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showConfirmDialog(this.activity, title, message, new StationNotifyConfirmListener(stationPageVM, 0));
                return Unit.INSTANCE;
            case 1:
                StationPageVM stationPageVM2 = this.vm;
                ApplicationDisplayFactory applicationDisplayFactory2 = stationPageVM2.displayFactory;
                Context context2 = stationPageVM2.context;
                String stopTitle = context2.getString(R.string.dialog_confirm_alert_title);
                String stopMessage = context2.getString(R.string.dialog_confirm_stop_notify_station_available_message);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory2).showConfirmDialog(this.activity, stopTitle, stopMessage, new StationNotifyConfirmListener(stationPageVM2, 1));
                return Unit.INSTANCE;
            default:
                Station station = (Station) this.vm.getStationFlow().getValue();
                // If no station is loaded yet, the action does nothing and still returns Unit.
                if (station != null) {
                    LocationDto locationDto = station.getStationLocation();
                    BigDecimal bigDecimal = new BigDecimal(locationDto.getLatitude());
                    BigDecimal bigDecimal2 = new BigDecimal(locationDto.getLongitude());
                    // Latitude comes before longitude here, matching the order the call takes
                    // them; the station name goes along as the destination label.
                    NavigationUtils.openNavigation(this.activity, bigDecimal, bigDecimal2, station.getStationName());
                }
                return Unit.INSTANCE;
        }
    }
}
