/*
 * Runs one of four screen actions as a no-argument Function0, chosen by actionId and fed from up
 * to five captured objects that each branch casts. The branches handle a my-location tap that logs
 * analytics and asks for location permission, and they wire four click handlers into a map
 * ClusterManager. The others apply a changed smart charging setting and launch a vehicle-based
 * activity, or reset a multi-choice quick filter. Every branch returns Unit.INSTANCE.
 */
package app.compose.actions;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import clustering.ClusterListenerAdapter;

import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.MultiChoiceQuickFilter;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MyLocationClickListener;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.EditableSmartSettings;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikController;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;
import com.zalvadex.mobile.libraries.model.app.home.filter.AbstractFilterValue;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.compose.CameraPositionState;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Screen action with up to five captured values; {@code actionId} selects which one runs.
 */
public final class ScreenActions implements Function0 {
    public final int actionId;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object second;
    public final Object fifth;

    /**
     * The MutableState given fourth is stored in second, and the second and third arguments go
     * into third and fourth, so (a, b, c, s, e) gives first=a, second=s, third=b, fourth=c,
     * fifth=e.
     */
    public ScreenActions(Object first, Object third, Object fourth, MutableState second, Object fifth, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.fifth = fifth;
    }

    public ScreenActions(Object first, Object second, Object third, Object fourth, Object fifth, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // Logging is skipped when AnalyticsUtil.instance is null, but the permission
                // request below still runs.
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                if (analyticsUtil != null) {
                    DrAnalyticEvent eventId = DrAnalyticEvent.my_location_click;
                    LogBuilder logBuilder = new LogBuilder();
                    logBuilder.withUserId(analyticsUtil.getUserId());
                    analyticsUtil.logEventWithParams(eventId, logBuilder.params);
                }
                MainActivityController mainActivityController = (MainActivityController) this.first;
                // With no controller nothing further happens. Otherwise the controller receives a
                // MyLocationClickListener built from the State, CoroutineScope, SiteMapVM and
                // CameraPositionState held in second to fifth.
                if (mainActivityController != null) {
                    mainActivityController.requestLocationPermission(new MyLocationClickListener((State) this.second, (CoroutineScope) this.third, (SiteMapVM) this.fourth, (CameraPositionState) this.fifth));
                }
                return Unit.INSTANCE;
            case 1:
                // Each listener is set on both the cluster manager and its renderer
                Function1 firstHandler = (Function1) this.second;
                // Each Function1 gets its own ClusterListenerAdapter on the ClusterManager in
                // first: second handles cluster clicks, third cluster info-window clicks, fourth
                // item clicks and fifth item info-window clicks.
                ClusterListenerAdapter firstListener = new ClusterListenerAdapter(firstHandler);
                ClusterManager clusteringManager = (ClusterManager) this.first;
                clusteringManager.setOnClusterClickListener(firstListener);
                Function1 secondHandler = (Function1) this.third;
                ClusterListenerAdapter secondListener = new ClusterListenerAdapter(secondHandler);
                clusteringManager.setOnClusterInfoWindowClickListener(secondListener);
                Function1 thirdHandler = (Function1) this.fourth;
                ClusterListenerAdapter thirdListener = new ClusterListenerAdapter(thirdHandler);
                clusteringManager.setOnClusterItemClickListener(thirdListener);
                Function1 fourthHandler = (Function1) this.fifth;
                ClusterListenerAdapter fourthListener = new ClusterListenerAdapter(fourthHandler);
                clusteringManager.setOnClusterItemInfoWindowClickListener(fourthListener);
                return Unit.INSTANCE;
            case 2:
                EditableSmartSettings current = (EditableSmartSettings) ((MutableState) this.second).getValue();
                // The copy keeps every value read from current except the seventh argument, which
                // is set to true, and the view model receives that copy.
                EditableSmartSettings value = current.copy(current.getDepartureMinute(), current.getDepartureHour(), current.getDepartureDate(), current.getBoostCharging(), current.getBatteryInitialSoc(), current.getBatteryMaxSoc(), true, current.getSelectedVehicle(), current.getSetAsDefault(), current.isInvalidSelectedVehicle());
                TormeVikVM tormeVikVM = (TormeVikVM) this.first;
                tormeVikVM.updateSettings(value);
                TormeVikController tormeVikController = (TormeVikController) this.third;
                if (tormeVikController != null) {
                    // A non-null controller must be a StationSocketPageActivity, since it is cast
                    // to reach its launcher; a null launcher skips the launch.
                    ActivityResultLauncher activityResultLauncher = ((StationSocketPageActivity) tormeVikController).tormeVikLauncher;
                    if (activityResultLauncher != null) {
                        // Selected vehicle, otherwise the one picked from the vehicle list
                        VehicleData vehicleData = ((EditableSmartSettings) ((MutableState) this.second).getValue()).getSelectedVehicle();
                        // The id comes from the selected vehicle, else from the first entry of the
                        // list in fifth, else it is null. With no selection and a list whose first
                        // vehicle has id 7, the launcher gets 7; with an empty list it gets null.
                        Long vehicleId = vehicleData != null ? Long.valueOf(vehicleData.getId()) : null;
                        if (vehicleId == null) {
                            VehicleData fallbackVehicle = (VehicleData) CollectionsKt.firstOrNull((List) ((MutableState) this.fifth).getValue());
                            vehicleId = fallbackVehicle != null ? Long.valueOf(fallbackVehicle.getId()) : null;
                        }
                        activityResultLauncher.launch(vehicleId, null);
                    }
                }
                ((Function0) this.fourth).invoke();
                return Unit.INSTANCE;
            default:
                MutableState state = (MutableState) this.second;
                MultiChoiceQuickFilter currentFilter = (MultiChoiceQuickFilter) state.getValue();
                DriverPreferencesService preferencesService = (DriverPreferencesService) this.first;
                ConfigurationManager configurationManager = (ConfigurationManager) this.third;
                // The filter is copied with the service manager, configuration manager and
                // preferences service, and then every value of the copy is deselected through the
                // preferences service.
                MultiChoiceQuickFilter filter = currentFilter.copyWithSelection((ServiceProviderManager) this.fourth, configurationManager, preferencesService);
                Iterator it = filter.getValues().iterator();
                while (it.hasNext()) {
                    ((AbstractFilterValue) it.next()).setSelected(preferencesService, false);
                }
                ((Function1) this.fifth).invoke(filter);
                state.setValue(filter);
                return Unit.INSTANCE;
        }
    }
}
