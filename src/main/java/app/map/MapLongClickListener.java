package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KMutableProperty0;

/**
 * Reads the property on each long click, so a reassigned callback applies without registering the
 * listener again.
 */
public final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {
    public final KMutableProperty0 property;

    public MapLongClickListener(KMutableProperty0 property) {
        this.property = property;
    }

    // Forwards the long click to the callback currently held by the property.
    @Override
    public final void onMapLongClick(LatLng latLng) {
        ((Function1) property.get()).invoke(latLng);
    }
}
