/*
 * Runnable that chooses its action by kind. Kind 0 shows a toolbar's overflow menu. Kind 1 calls
 * getClass on an injected fragment. Any other kind hands the location service's last location to
 * each registered listener.
 */
package app.tasks;

import androidx.appcompat.widget.Toolbar;

import com.zalvadex.mobile.android.core.inject.InjectedFragment;
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;

import java.util.ArrayList;

import kotlin.Unit;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    /**
     * Typed as Object because its real type depends on kind; a target of the wrong type fails with
     * ClassCastException in run.
     */
    public final Object target;

    public CallbackRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((Toolbar) target).showOverflowMenu();
                return;
            case 1:
                ((InjectedFragment) target).getClass();
                return;
            default:
                AndroidLocationService androidLocationService = (AndroidLocationService) target;
                // Iterates the live ArrayList, so a listener that adds or removes listeners inside
                // onLocationReceived makes the iterator throw ConcurrentModificationException.
                for (LocationService.ZalvadexLocationListener listener : (ArrayList<LocationService.ZalvadexLocationListener>) androidLocationService.listeners) {
                    // The last location is reread for each listener; when it is null no listener
                    // is called, and an empty list does nothing.
                    LocationDto location = androidLocationService.lastLocation;
                    if (location != null) {
                        androidLocationService.notifier.getClass();
                        Unit unit = Unit.INSTANCE;
                        listener.onLocationReceived(location);
                    }
                }
                return;
        }
    }
}
