/*
 * Routes taps on the user's location dot to whichever Function1 the property holds at that moment,
 * passing the Location through unchanged; any other value fails the cast.
 */
package app.map;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KMutableProperty0;

public final class MyLocationClickListener implements GoogleMap.OnMyLocationClickListener {
    public final KMutableProperty0 property;

    public MyLocationClickListener(KMutableProperty0 property) {
        this.property = property;
    }

    // Forwards the click to the callback currently held by the property.
    @Override
    public final void onMyLocationClick(Location location) {
        ((Function1) property.get()).invoke(location);
    }
}
