package com.lanviza.modules.sensors.scheduledSensors;

import android.net.TrafficStats;
import android.os.Process;

import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports bytes received and sent by this app's uid since the previous tick, after subtracting
 * traffic registered as overhead.
 */
public class NetworkThroughputSensor extends ScheduledSensor {

    private long lastRxBytes = -1;
    private long lastTxBytes = -1;
    private long overheadRx = 0;
    private long overheadTx = 0;

    private final int uid;

    public void addOverheadRxTx(long rx, long tx) {
        overheadRx += rx;
        overheadTx += tx;
    }

    public NetworkThroughputSensor(EventQueue queue) {
        super(queue);
        this.uid = Process.myUid();
        lastRxBytes = TrafficStats.getUidRxBytes(uid);
        lastTxBytes = TrafficStats.getUidTxBytes(uid);
    }

    @Override
    public void collect() {
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);

        if (rx != lastRxBytes || tx != lastTxBytes) {
            // A counter that goes down is clamped to a delta of 0.
            long rxDelta = Math.max(rx - lastRxBytes, 0);
            long txDelta = Math.max(tx - lastTxBytes, 0);

            // If overhead exceeds the delta, 0 is reported and the rest carries over; a delta of
            // 500 against overhead of 800 leaves 300.
            rxDelta -= overheadRx;
            overheadRx = 0;
            if (rxDelta < 0) {
                overheadRx = -rxDelta;
                rxDelta = 0;
            }

            txDelta -= overheadTx;
            overheadTx = 0;
            if (txDelta < 0) {
                overheadTx = -txDelta;
                txDelta = 0;
            }
            Map<String, Long> map = new HashMap<>(2);
            map.put("rx", rxDelta);
            map.put("tx", txDelta);
            Event event = new Event(13, map);
            getQueue().add(event);
        }

        // The baselines move every tick, including ticks that send no event.
        lastRxBytes = rx;
        lastTxBytes = tx;

    }
}
