/*
 * Passes each tapped point of interest to the Function1 read from the property at click time, so
 * updating the property changes the handler; a non-Function1 value causes ClassCastException.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PointOfInterest;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KMutableProperty0;

public final class PoiClickListener implements GoogleMap.OnPoiClickListener {
    public final KMutableProperty0 property;

    public PoiClickListener(KMutableProperty0 property) {
        this.property = property;
    }

    // Forwards the click to the callback currently held by the property.
    @Override
    public final void onPoiClick(PointOfInterest pointOfInterest) {
        ((Function1) property.get()).invoke(pointOfInterest);
    }
}
