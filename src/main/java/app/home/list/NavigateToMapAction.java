/*
 * When invoked, opens navigation to the stored coordinates, labelled with the view model's current
 * site name.
 */
package app.home.list;

import android.content.Context;

import com.zalvadex.mobile.android.core.utils.NavigationUtils;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.StationListVM;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToMapAction implements Function0 {
    public final Context context;
    public final double latitude;
    public final double longitude;
    public final StationListVM stationListVM;

    public NavigateToMapAction(Context context, double latitude, double longitude, StationListVM stationListVM) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.stationListVM = stationListVM;
    }

    
    public Object invoke() {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827..., not 0.1.
        BigDecimal bigDecimal = new BigDecimal(this.latitude);
        BigDecimal bigDecimal2 = new BigDecimal(this.longitude);
        // The name is read when invoke runs, not at construction, so it reflects the view model's
        // latest value.
        String str = (String) this.stationListVM.getSiteName().getValue();
        NavigationUtils.openNavigation(this.context, bigDecimal, bigDecimal2, str);
        return Unit.INSTANCE;
    }

}
