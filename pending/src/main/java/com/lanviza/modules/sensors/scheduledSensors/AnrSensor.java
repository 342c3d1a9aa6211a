package com.lanviza.modules.sensors.scheduledSensors;

import android.os.Handler;
import android.os.Looper;

import com.lanviza.data.json.JsonList;
import com.lanviza.data.json.JsonMap;
import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;
import com.lanviza.util.debug.StackTraceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Detects a stalled main thread by posting a timestamped task to it, then measuring on later
 * collect calls how long that task has waited.
 */
public class AnrSensor extends ScheduledSensor {

    private static final String DELAY_KEY = "delay";
    private static final long ANR_THRESHOLD_MS = 4000;
    private Handler handler = null;
    /**
     * -1 means no check task is waiting. The value is written by the posted task and read by
     * collect, so access goes through lock.
     */
    private long pendingCheckTime = -1;
    private final Object lock = new Object();
    private final List<Long> tickTimes = Collections.synchronizedList(new ArrayList<Long>());
    private boolean anrReported = false;
    private final AnrSensorStateProvider stateProvider;

    public AnrSensor(EventQueue queue, AnrSensorStateProvider stateProvider) {
        super(queue);
        this.stateProvider = stateProvider;
    }

    public void setPendingCheckTime(long t) {
        synchronized (lock) {
            this.pendingCheckTime = t;
        }
    }

    private long getPendingCheckTime() {
        synchronized (lock) {
            return pendingCheckTime;
        }
    }

    private void reportAnr() {
        JsonMap data = new JsonMap();
        data.put("type", 7);
        data.put("data", captureAllThreads());
        Event event = new Event(16, data);
        getQueue().add(event);
        // Limits each pending check to one ANR report; finishCheck clears the flag.
        anrReported = true;
    }

    private void addAnrEventWithDelay(long delay, long androidSideStartTime) {
        Map<String, Long> map = new HashMap<String, Long>(1);
        map.put(DELAY_KEY, delay);
        Event event = new Event(20, map);
        // Event time is in seconds since session start; 12,500 ms after the start gives 12.5.
        event.setEventTime((float)(androidSideStartTime - stateProvider.getSessionStartTime()) / 1000.0f);
        getQueue().add(event);
    }

    private Handler getMainHandler() {
        if (handler == null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                handler = new Handler(mainLooper);
            }
        }
        return handler;
    }

    private JsonMap buildThreadInfo(Thread thread) {
        JsonMap out = new JsonMap();
        out.put("name", thread.getName());
        out.put("id", thread.getId());
        out.put("stacktrace", StackTraceUtils.format(thread.getStackTrace()));
        return out;
    }

    private JsonList captureAllThreads() {
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        JsonList out = new JsonList();
        boolean mainFound = false;
        for (Thread t : threads) {
            // If no thread is named "main", the main Looper's thread is added so the report always
            // includes it.
            if ("main".equals(t.getName())) mainFound = true;
            out.put(buildThreadInfo(t));
        }
        if (!mainFound) {
            Thread mainThread = Looper.getMainLooper().getThread();
            out.put(buildThreadInfo(mainThread));
        }
        return out;
    }

    @Override
    public void collect() {
        final long pendingTime = getPendingCheckTime();
        // After a crash, no checks are posted and nothing is reported.
        if (stateProvider.hasAppCrashed()) return;
        // While a task is pending, each tick is recorded. Past 4000 ms, one ANR report is queued
        // and flushed at once.
        if (pendingTime != -1) {
            synchronized (lock) {
                if (pendingCheckTime == pendingTime) {
                    long now = System.currentTimeMillis();
                    tickTimes.add(now);
                    if (now - pendingTime > ANR_THRESHOLD_MS && !anrReported) {
                        reportAnr();
                        getQueue().flush();
                    }
                }
            }
            return;
        }

        if (getMainHandler() != null) {
            // Only reached when no task is pending, so at most one check is ever outstanding.
            handler.post(new AnrCheckTask(System.currentTimeMillis()));
        }
    }

    public class AnrCheckTask implements Runnable {

        private final long startTime;

        public AnrCheckTask(long startTime) {
            this.startTime = startTime;
            // Marks the check pending on construction, before the task is posted, so a collect
            // that runs before run() already sees it.
            markPendingStart();
        }

        private void markPendingStart() {
            setPendingCheckTime(startTime);
        }

        private void finishCheck(long delayDuration) {
            synchronized (lock) {
                setPendingCheckTime(-1);
                synchronized (tickTimes) {
                    if (!tickTimes.isEmpty()) {
                        // A second delay event is stamped at the last tick seen while waiting,
                        // alongside the one at startTime.
                        addAnrEventWithDelay(delayDuration, tickTimes.get(tickTimes.size() - 1));
                    }
                    tickTimes.clear();
                    anrReported = false;
                }
            }
        }

        @Override
        public void run() {
            // A task posted at 1,000 that runs at 5,500 gives a delay of 4,500 ms.
            long delay = System.currentTimeMillis() - startTime;
            addAnrEventWithDelay(delay, startTime);
            finishCheck(delay);
        }
    }

    public interface AnrSensorStateProvider {
        boolean hasAppCrashed();
        long getSessionStartTime();
    }
}
