/*
 * Checks, under Robolectric with a shadowed GPS provider, how the location service handles fixes
 * and what interval it asks the provider for. It checks that the service passes each accepted fix
 * to its listeners as a LocationDto and posts an event on the MBassador bus. The test builds fixes
 * with fix and feeds them through the shadow manager. It idles the main looper after each step, so
 * queued callbacks run before the assertions read the listener list, the bus counter and the
 * recorded requests.
 */
package com.zalvadex.mobile.android.core.service.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import androidx.test.core.app.ApplicationProvider;
import com.zalvadex.mobile.core.event.LocationChangeEvent;
import com.zalvadex.mobile.core.service.MBassadorEventService;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;
import java.util.ArrayList;
import java.util.List;
import net.engio.mbassy.bus.config.BusConfiguration;
import net.engio.mbassy.bus.config.Feature;
import net.engio.mbassy.listener.Handler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidLocationServiceTest {

    /** Counts the location events on the bus. */
    public static class Changes {
        /**
         * Goes up once per LocationChangeEvent, and a skipped stale fix raises it too, as the
         * later assertions show.
         */
        int count;

        @Handler
        public void on(LocationChangeEvent event) {
            count++;
        }
    }

    /**
     * Builds a GPS fix at the given latitude and wall-clock time. Longitude is always 14.42 and
     * the elapsed-realtime stamp is the emulated clock's current reading, so fixes differ only in
     * latitude, time and accuracy.
     */
    private static Location fix(double lat, long time, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(14.42);
        location.setTime(time);
        location.setAccuracy(accuracy);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void aNewFixReachesTheListenersAndTheBusAndAStaleOneIsSkipped() {
        Application app = ApplicationProvider.getApplicationContext();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        // Turns on location and the GPS provider on the shadow before tracking starts; the
        // requests read below are looked up under GPS_PROVIDER.
        shadow.setLocationEnabled(true);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MBassadorEventService<Object> bus = new MBassadorEventService<>(new BusConfiguration()
                .addFeature(Feature.SyncPubSub.Default())
                .addFeature(Feature.AsynchronousHandlerInvocation.Default())
                .addFeature(Feature.AsynchronousMessageDispatch.Default()));
        Changes changes = new Changes();
        bus.subscribe(changes);

        AndroidLocationService service = new AndroidLocationService(app, bus);
        List<LocationDto> received = new ArrayList<>();
        service.addListener(received::add);
        service.startLocationTracking();
        shadowOf(Looper.getMainLooper()).idle();
        // The first request asks for a fix every 1000 ms.
        assertEquals(1000L, shadow.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());

        // The base time for the fixes: the stale one is 120000 ms before it and the last one 5000
        // ms after it.
        long now = System.currentTimeMillis();
        shadow.simulateLocation(fix(50.08, now, 10f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(50.08, received.get(0).getLatitude(), 1e-9);
        assertEquals(1, changes.count);
        // after the first fix the provider is asked for one a minute
        assertEquals(60000L, shadow.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());

        // two minutes older: skipped, the listeners get the last fix again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Its accuracy of 5 beats the current 10, so the skip rests on age alone, and the bus
        // count still rises, to 2.
        shadow.simulateLocation(fix(48.0, now - 120_000, 5f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50.08, received.get(received.size() - 1).getLatitude(), 1e-9);
        assertEquals(2, changes.count);

        // newer and more accurate: taken
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // This fix is 5000 ms newer with accuracy 5, so it replaces the fix at 50.08 and the count
        // reaches 3.
        shadow.simulateLocation(fix(50.09, now + 5_000, 5f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50.09, received.get(received.size() - 1).getLatitude(), 1e-9);
        assertEquals(3, changes.count);
    }
}
