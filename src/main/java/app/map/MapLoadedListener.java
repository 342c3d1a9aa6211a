package app.map;

import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KMutableProperty0;

/**
 * Reads the property when the map finishes loading, so the callback assigned last before that
 * moment is the one that runs.
 */
public final class MapLoadedListener implements GoogleMap.OnMapLoadedCallback {
    public final KMutableProperty0 property;

    public MapLoadedListener(KMutableProperty0 property) {
        this.property = property;
    }

    // Forwards the event to the callback currently held by the property.
    @Override
    public final void onMapLoaded() {
        ((Function0) property.get()).invoke();
    }
}
