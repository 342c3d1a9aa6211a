package com.lanviza.modules.sensors.scheduledSensors;

import android.location.Location;
import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.events.Event;
import com.lanviza.executor.Muteable;
import com.lanviza.executor.Quittable;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Sensor that queues an event with the device's location whenever it changes.
 */
public class LocationSensor extends ScheduledSensor implements Muteable, Quittable {

    private static final String LAT_KEY = "lat";
    private static final String LONG_KEY = "long";
    private static final String ACCURACY_KEY = "accuracy";

    /**
     * Latest values from updateLocation. The last* fields hold the values last sent, all starting
     * at 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    private float accuracy = 0;

    private double lastLatitude = 0;
    private double lastLongitude = 0;
    private float lastAccuracy = 0;

    private boolean muted = false;
    private boolean quit = false;

    private boolean errorLogged = false;

    public LocationSensor(EventQueue queue) {
        super(queue);
    }

    public void updateLocation(Location location) {
        try {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // A location without an accuracy is recorded with accuracy 0.
            accuracy = location.hasAccuracy() ? location.getAccuracy() : 0;
            // Each update is pushed at once instead of waiting for the next scheduled tick.
            collect();
        } catch (Exception e) {
            // Only the first failure is logged.
            if (!errorLogged) {
                Log.e(LogTags.TAG, "Error in onLocationChange", e);
                errorLogged = true;
            }
        }
    }

    @Override
    public void collect() {
        // While muted, updates are still stored and are sent on the first collect after unmute if
        // they differ. Nothing clears quit.
        if (muted || quit) {
            return;
        }

        boolean locationChanged = false;

        // A change in any one of the three fields sends all three.
        if (this.lastLatitude != this.latitude) {
            this.lastLatitude = latitude;
            locationChanged = true;
        }

        if (this.lastLongitude != this.longitude) {
            this.lastLongitude = longitude;
            locationChanged = true;
        }

        if (this.lastAccuracy != this.accuracy) {
            this.lastAccuracy = accuracy;
            locationChanged = true;
        }

        if (locationChanged) {
            Map<String, Double> map;
            map = new HashMap<>(4);

            map.put(LAT_KEY, lastLatitude);
            map.put(LONG_KEY, lastLongitude);
            map.put(ACCURACY_KEY, (double) lastAccuracy);

            Event event = new Event(6, map);
            getQueue().add(event);
        }
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void mute() {
        muted = true;
    }

    @Override
    public void quit() {
        quit = true;
    }

    @Override
    public void unmute() {
        muted = false;
    }
}
