package com.lanviza.modules.sensors.scheduledSensors;

import android.os.StatFs;
import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.data.json.JsonList;
import com.lanviza.data.json.JsonMap;
import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sensor reporting available and total space of known disk paths
 */
public class DiskSensor extends ScheduledSensor {


    /**
     * Candidate mount points. Any path that fails or reports zero total space is left out.
     */
    private List<String> paths = Arrays.asList("/sdcard", "/mnt/sdcard", "/", "/mnt/extSdCard/");
    private List<DiskInfo> disks = null;

    public class DiskInfo {

        String path;
        long totalBytes;
        long availableBytes;

        private DiskInfo(String path, long totalBytes, long availableBytes) {
            this.path = path;
            this.totalBytes = totalBytes;
            this.availableBytes = availableBytes;
        }
    }

    private long getAvailableBytes(String path){
        try {
            StatFs stat = new StatFs(path);
            // Block size times available blocks gives the available bytes. Any failure yields 0.
            return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
        catch (Throwable t) {
            return 0;
        }
    }

    private void scanDisks() {

        this.disks = new ArrayList<>();
        for (String path : paths) {
            try {
                long availableBytes = getAvailableBytes(path);
                long totalBytes = getTotalBytes(path);
                // Only the total decides inclusion; a disk with 0 bytes available is still listed.
                if (totalBytes > 0) {
                    this.disks.add(new DiskInfo(path, totalBytes, availableBytes));
                }
            } catch (Throwable t) { }
        }
    }

    /**
     * Scales to KB, then to MB at most, and adds thousands separators. 5,368,709,120 bytes becomes
     * "5,120 MB", and values under 1024 get no suffix.
     */
    private String formatSize(long availableBytes) {

        String suffix = null;

        if (availableBytes >= 1024) {
            suffix = " KB";
            availableBytes /= 1024;
            if (availableBytes >= 1024) {
                suffix = " MB";
                availableBytes /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(availableBytes));

        // Inserts commas from right to left, so earlier insertions never shift the positions still
        // to be filled.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    private long getTotalBytes(String path){
        try {
            StatFs stat = new StatFs(path);
            return stat.getBlockSizeLong() * stat.getBlockCountLong();
        }
        catch (Throwable t) {
            return 0;
        }
    }

    public DiskSensor(EventQueue queue) {
        super(queue);
    }

    @Override
    public void collect() {
        // only run this once
        if (this.disks != null) return;

        // An empty list is still non-null, so the report is sent only once, even if no disk
        // qualifies.
        scanDisks();

        JsonList disksList = new JsonList();

        for (DiskInfo disk : this.disks) {
            JsonMap diskObject = new JsonMap();
            diskObject.put("path", disk.path);
            diskObject.put("available", disk.availableBytes);
            diskObject.put("total", disk.totalBytes);
            disksList.put(diskObject);
        }


        JsonMap eventData = new JsonMap();
        eventData.put("disksList", disksList);

        Log.d(LogTags.TAG, "disksList "+disksList.toString());


        Event event = new Event(21, eventData);
        getQueue().add(event);
    }
}
