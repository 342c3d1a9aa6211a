/*
 * When invoked, takes the station at the stored index in the stored list and passes its id to the
 * callback.
 */
package app.home.list;

import com.zalvadex.mobile.libraries.model.app.station.Station;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StationSelectAction implements Function0 {
    public final Function1 onStationId;
    public final List stations;
    public final int index;

    public StationSelectAction(Function1 onStationId, List stations, int index) {
        this.onStationId = onStationId;
        this.stations = stations;
        this.index = index;
    }

    
    public Object invoke() {
        // The index is checked only by List.get at invoke time; if the list has shrunk, the call
        // throws instead of selecting a station.
        Long l = ((Station) this.stations.get(this.index)).getId();
        this.onStationId.invoke(l);
        return Unit.INSTANCE;
    }

}
