/*
 * Bridges the my-location button click to a property-held callback and returns its Boolean to
 * Google Maps, where true marks the click as consumed.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KMutableProperty0;

public final class MyLocationButtonClickListener implements GoogleMap.OnMyLocationButtonClickListener {
    public final KMutableProperty0 property;

    public MyLocationButtonClickListener(KMutableProperty0 property) {
        this.property = property;
    }

    // Forwards the click to the callback currently held by the property.
    @Override
    public final boolean onMyLocationButtonClick() {
        // A null result fails on unboxing.
        return (Boolean) ((Function0) property.get()).invoke();
    }
}
