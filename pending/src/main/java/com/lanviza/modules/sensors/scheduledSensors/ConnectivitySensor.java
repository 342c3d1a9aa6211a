package com.lanviza.modules.sensors.scheduledSensors;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

public class ConnectivitySensor extends ScheduledSensor {

    private static final int TYPE_MOBILE = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_NONE = -1;

    /**
     * This field is static, so it is shared by all instances. -2 matches no type, so the first
     * collect always reports.
     */
    private static int lastNetworkType = -2;

    private final ConnectivityManager connectivityManager;


    public ConnectivitySensor(EventQueue queue, ConnectivityManager connectivityManager) {
        super(queue);
        this.connectivityManager = connectivityManager;
        // Reports the initial connectivity state immediately on construction.
        collect();
    }

    private void sendNetworkEvent(int eventType) {
        Map<String, Integer> map = new HashMap<>(1);
        map.put("type", eventType);
        Event event = new Event(16, map);
        getQueue().add(event);

    }

    @Override
    public void collect() {
        NetworkInfo info = null;
        try {
            // A failure here is treated as having no network.
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable t) {
            Log.d(LogTags.TAG, "CTS: " + t.getMessage());
        }
        int networkType = info != null ? info.getType() : TYPE_NONE;

        if (networkType != lastNetworkType) {
            // Any type other than mobile, wifi or none sends nothing, but it is still remembered
            // as the last type.
            switch (networkType) {
                case TYPE_NONE:
                    sendNetworkEvent(14);
                    break;
                case TYPE_MOBILE:
                    sendNetworkEvent(13);
                    break;
                case TYPE_WIFI:
                    sendNetworkEvent(12);
                    break;
            }

            lastNetworkType = networkType;
        }
    }



}
