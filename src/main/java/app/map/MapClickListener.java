/*
 * Adapts Google Maps click events to a Kotlin callback stored behind a mutable property reference.
 * The property is read at each click, so reassigning it swaps the handler without re-registering.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KMutableProperty0;

public final class MapClickListener implements GoogleMap.OnMapClickListener {
    public final KMutableProperty0 property;

    public MapClickListener(KMutableProperty0 property) {
        this.property = property;
    }

    // Forwards the click to the callback currently held by the property.
    @Override
    public final void onMapClick(LatLng latLng) {
        ((Function1) property.get()).invoke(latLng);
    }
}
