/*
 * Polls the current Wi-Fi connection on each collect() call. It queues an event with the RSSI and
 * SSID only when either one differs from the previous poll.
 */
package com.lanviza.modules.sensors.scheduledSensors;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

public class WifiSensor extends ScheduledSensor {

    private static final String rssiKey = "rssi";
    private static final String ssidKey = "ssid";

    private WifiManager wifiManager;
    /**
     * MAX_VALUE and a null SSID ensure that the first successful poll always queues an event,
     * because a normalized SSID never equals null.
     */
    private int lastRssi = Integer.MAX_VALUE;
    private String lastSsid = null;

    public WifiSensor(EventQueue eventQueue, WifiManager wifiManager) {
        super(eventQueue);
        this.wifiManager = wifiManager;
    }

    @Override
    public void collect() {
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            int rssi = info.getRssi();
            String ssid = info.getSSID();
            // A null SSID becomes "" so that the equals comparison and the stored value never see
            // null.
            if(ssid == null) {
                ssid = "";
            }
            if(rssi != lastRssi || !ssid.equals(lastSsid)) {
                Map<String,Object> data = new HashMap<String, Object>(2);
                data.put(rssiKey, rssi);
                data.put(ssidKey, ssid);
                Event event = new Event(19, data);
                getQueue().add(event);
                // The last values are updated only after the event is queued; if anything throws,
                // they keep their old values and the next poll compares against them again.
                lastRssi = rssi;
                lastSsid = ssid;
            }

        } catch (Throwable t) {
            Log.w(LogTags.TAG, "Wi-Fi poll failed", t);
        }
    }
}
