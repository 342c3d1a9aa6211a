/*
 * Turns telephony callbacks into queued events instead of polling on a schedule. The constructor
 * registers a PhoneStateListener, and the listener forwards call-state and signal-strength
 * callbacks through the static dispatch methods to the private handlers. A call-state change is
 * queued and the queue is flushed at once. A signal reading is queued without a flush, and only
 * when it differs from the previous one. collect() does nothing, so all events come from the
 * listener.
 */
package com.lanviza.modules.sensors.scheduledSensors;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

public class TelephonySignalSensor extends ScheduledSensor {

    /**
     * Hands a reading to the given sensor's handler; the listener calls it with its enclosing
     * instance.
     */
    public static void dispatchSignalStrength(TelephonySignalSensor sensor, SignalStrength signalStrength) {
        sensor.recordSignalStrengthInternal(signalStrength);
    }

    public static void dispatchCallState(TelephonySignalSensor sensor, int state, String sendersNumber) {
        sensor.callStateChangedInternal(state, sendersNumber);
    }

    /**
     * Service-state and data-connection callbacks are subscribed to but only call super, so only
     * call-state and signal-strength changes produce events.
     */
    private static final int listenFlags = PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;

    private static final String gsmSignalStrengthKey = "gsmSignalStrength";
    private static final String gsmBitErrorRateKey = "gsmBitErrorRate";
    private static final String cdmaDbmKey = "cdmaDbm";
    private static final String cdmaEcioKey = "cdmaEcio";
    private static final String evdoDbmKey = "evdoDbm";
    private static final String evdoEcioKey = "evdoEcio";
    private static final String evdoSnrKey = "evdoSnr";
    private static final String isGsmKey = "isGsm";
    /**
     * Text form of the last queued reading; it stays null until the first reading, so the first
     * reading is always queued.
     */
    private String lastStrengthString = null;
    /**
     * Set on construction and cleared by the first call-state callback, which is then dropped;
     * only later changes are queued.
     */
    private boolean ignoreFirstCall = true;

    /**
     * Field initializers run after super(eventQueue) returns and before the constructor body, so
     * this listener already exists when listen() registers it.
     */
    private PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onDataConnectionStateChanged(int state, int networkType) {
            super.onDataConnectionStateChanged(state, networkType);
        }

        @Override
        public void onDataConnectionStateChanged(int state) {
            super.onDataConnectionStateChanged(state);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TelephonySignalSensor.dispatchCallState(TelephonySignalSensor.this, state, incomingNumber);
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            TelephonySignalSensor.dispatchSignalStrength(TelephonySignalSensor.this, signalStrength);
        }
    };

    public TelephonySignalSensor(EventQueue eventQueue, TelephonyManager telephonyManager) {
        super(eventQueue);

        telephonyManager.listen(listener, listenFlags);
    }

    private void callStateChangedInternal(int state, String sendersNumber) {

        // Drops only the first call-state notification after construction.
        if (ignoreFirstCall) {
            ignoreFirstCall=false;
            return;
        }

        try {
            Map<String,Object> data = new HashMap<String, Object>(1);
            data.put("state", state);
            Event event = new Event(12, data);
            getQueue().add(event);
            // The flush asks the uploader to send every event in memory, not only this one, so a
            // call change pushes out earlier buffered readings too.
            getQueue().flush();

        } catch (Exception ignored) {}
    }

    /**
     * Compares readings by their toString() text, so two readings that print the same are treated
     * as unchanged.
     */
    private void recordSignalStrengthInternal(SignalStrength signalStrength) {

        // its too clobbersome, we only send it if something has changed w.r.t last saved strength
        if(lastStrengthString == null || !lastStrengthString.equals(signalStrength.toString())) {
            // Stored before the event is built, so if building fails the same reading is not
            // retried; only a different one is queued.
            lastStrengthString = signalStrength.toString();
            try {
                Map<String,Object> data = new HashMap<String, Object>(16);
                // GSM level
                data.put(gsmSignalStrengthKey, signalStrength.getGsmSignalStrength());
                data.put(gsmBitErrorRateKey, signalStrength.getGsmBitErrorRate());

                // cdmaDbm
                data.put(cdmaDbmKey, signalStrength.getCdmaDbm());
                data.put(cdmaEcioKey, signalStrength.getCdmaEcio());

                // Evdo Level
                data.put(evdoDbmKey, signalStrength.getEvdoDbm());
                data.put(evdoEcioKey, signalStrength.getEvdoEcio());
                data.put(evdoSnrKey, signalStrength.getEvdoSnr());

                // Is GSM
                data.put(isGsmKey, signalStrength.isGsm() ? 1 : 0);

                Event event = new Event(8, data);
                // Unlike the call-state path this does not flush; the event waits for the
                // uploader's next batch.
                getQueue().add(event);

            } catch (Throwable ignored) {
            }
        }
    }
    @Override
    public void collect() {
        // This class does not use scheduled collection
        // We are interested in reporting only when thing change
    }
}
