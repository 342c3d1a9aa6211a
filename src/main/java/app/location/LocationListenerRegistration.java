/*
 * Adds the stored listener to the service's listeners or removes it from them, depending on the
 * stored type, when the task runs.
 */
package app.location;

import com.zalvadex.mobile.android.core.service.location.AndroidLocationService;
import com.zalvadex.mobile.core.service.LocationService;

public final class LocationListenerRegistration implements Runnable {
    public final AndroidLocationService locationService;
    public final LocationService.ZalvadexLocationListener listener;
    public final int type;

    public LocationListenerRegistration(AndroidLocationService service, LocationService.ZalvadexLocationListener zalvadexLocationListener, int type) {
        this.type = type;
        this.locationService = service;
        this.listener = zalvadexLocationListener;
    }

    public void run() {
        // Type 0 adds; any other value, for example 1, removes, so two instances built with the
        // same listener can pair up registration and removal.
        switch (this.type){
            case 0:
                this.locationService.listeners.add(this.listener);
                return;
            default:
                this.locationService.listeners.remove(this.listener);
                return;
        }
    }
}
