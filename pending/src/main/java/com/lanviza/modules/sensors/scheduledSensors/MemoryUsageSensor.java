package com.lanviza.modules.sensors.scheduledSensors;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Process;

import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;
import com.lanviza.util.io.StreamUtils;

import textutil.HtmlUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reports resident memory and Java heap use, only when either one has changed.
 */
public class MemoryUsageSensor extends ScheduledSensor {

    private final int[] pidHolder = new int[1];

    private long lastPrivateMemory = -1;
    private long lastJavaMemory = -1;

    private static final Pattern VM_RSS_PATTERN = java.util.regex.Pattern.compile("VmRSS:\\s*(\\d+)\\s*kB");
    private static final String SHARED_KEY = "shared";
    private static final String PRIVATE_KEY = "private";
    private static final String JAVA_USED_KEY = "javaUsedMemory";

    public MemoryUsageSensor(EventQueue queue) {
        this(queue, null);
    }

    public MemoryUsageSensor(EventQueue queue, ActivityManager activityManager) {
        super(queue);
        pidHolder[0] = Process.myPid();
    }


    @TargetApi(5)
    @Override
    public void collect() {
        long pssMem;
        BufferedReader reader = null;
        // Builds /proc/<pid>/status for the pid cached at construction.
        String statusPath = HtmlUtil.appendPath(new StringBuilder("/proc/"), pidHolder[0], "/status");
        try {
            pssMem = 0;
            reader = new BufferedReader(new FileReader(statusPath), 8 * 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = VM_RSS_PATTERN.matcher(line);
                if (m.matches()) {
                    // VmRSS is in kB and is stored in bytes; "VmRSS: 2048 kB" adds 2,097,152.
                    pssMem += Integer.valueOf(m.group(1)) * 1024L;
                }
            }
            // Heap in use is the allocated heap minus its free part.
            long javaUsedMem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

            if (lastPrivateMemory != pssMem || lastJavaMemory != javaUsedMem) {
                lastPrivateMemory = pssMem;
                lastJavaMemory = javaUsedMem;
                Map<String, Long> memMap = new HashMap<>(4);
                // Shared memory is always reported as 0.
                memMap.put(SHARED_KEY, 0L);
                memMap.put(PRIVATE_KEY, lastPrivateMemory);
                memMap.put(JAVA_USED_KEY, javaUsedMem);
                Event mem = new Event(2, memMap);
                getQueue().add(mem);
            }


        } catch (Throwable ignored) {
        }
        // Runs after both success and failure, so the reader is closed either way.
        StreamUtils.closeQuietly(reader);

    }
}
