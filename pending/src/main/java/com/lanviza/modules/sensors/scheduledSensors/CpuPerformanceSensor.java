package com.lanviza.modules.sensors.scheduledSensors;

import android.os.Process;

import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;
import com.lanviza.util.io.StreamUtils;

import textutil.HtmlUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports this process's CPU time since the previous tick, read from /proc/<pid>/stat.
 */
public class CpuPerformanceSensor extends ScheduledSensor {

    private final String statPath;
    private long lastUserTime = 0;
    private long lastSystemTime = 0;
    private static final int BUFFER_SIZE = 1024;

    public CpuPerformanceSensor(EventQueue queue) {
        super(queue);
        this.statPath = HtmlUtil.buildPath(Process.myPid(), "/proc/", "/stat");
    }

    @Override
    public void collect() {

        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(statPath), BUFFER_SIZE);
            final String[] cpuParams = reader.readLine().split(" ");

            // Zero-based space-separated fields 13, 14 and 19 of the stat line hold user time,
            // system time and thread count.
            final long uTime = Long.parseLong(cpuParams[13]);
            final long sTime = Long.parseLong(cpuParams[14]);
            final long threads = Long.parseLong(cpuParams[19]);

            Map<String, Long> cpuMap;
            cpuMap = new HashMap<>(4);
            // The last values start at 0, so the first report is cumulative since process start.
            cpuMap.put("utime", uTime - lastUserTime);
            cpuMap.put("stime", sTime - lastSystemTime);
            cpuMap.put("threads", threads);

            lastUserTime = uTime;
            lastSystemTime = sTime;

            Event event = new Event(14, cpuMap);
            getQueue().add(event);
        } catch (Exception e) {}
        finally {
            StreamUtils.closeQuietly(reader);
        }
    }

}
