package com.lanviza.modules.sensors.scheduledSensors;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;
import com.lanviza.util.ui.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the top running task's app whenever its package differs from the last one reported.
 */
public class AppInfoSensor extends ScheduledSensor {

    private String lastPackage = null;
    private ActivityManager activityManager;
    private PackageManager packageManager;


    public AppInfoSensor(EventQueue queue, ActivityManager activityManager, PackageManager packageManager) {
        super(queue);
        this.activityManager = activityManager;
        this.packageManager = packageManager;
    }

    private byte[] getAppIconBytes(PackageInfo activityInfo) {
        try {
            Bitmap icon = BitmapUtils.drawableToBitmap(activityInfo.applicationInfo.loadIcon(packageManager));
            if (icon == null) {
                return null;
            }

            Log.d(LogTags.TAG, "App icon is " + icon.getWidth() + "x" + icon.getHeight() + " pixels");

            // Icons larger than 128 pixels in either dimension are not sent.
            if (icon.getWidth() > 128 || icon.getHeight() > 128) {
                Log.d(LogTags.TAG, "Icon is too big, not sending to server");
                return null;
            }

            return BitmapUtils.toByteArray(icon);

        } catch (Throwable e) {
            return null;
        }
    }

    private String getTopPackageName() {
        if (activityManager == null) {
            return null;
        }

        try {
            // Asks only for the top task. Any exception, including an empty task list, yields
            // null.
            return activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        } catch (Exception e) {
            return null;
        }

    }

    private Map<String, String> getTopAppInfo() {
        if (activityManager == null || packageManager == null) {
            return null;
        }

        try {

            String packageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            Map<String, String> info = new HashMap<>(4);

            info.put("taskName", packageInfo.applicationInfo.loadLabel(packageManager).toString());
            info.put("packageName", packageInfo.applicationInfo.packageName);
            // Is null when the app declares no Application class.
            info.put("className", packageInfo.applicationInfo.className);

            return info;

        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public void collect() {

        String packageName = getTopPackageName();
        if (packageName == null) {
            return;
        }

        // if same as last package, don't send again
        if (lastPackage != null && lastPackage.equals(packageName)) {
            return;
        }

        // if we can't receive info, don't continue
        Map<String, String> info = getTopAppInfo();
        if (info == null) {
            return;
        }

        // Only set after the info lookup succeeds, so a failed lookup is retried on the next tick.
        this.lastPackage = packageName;

        Event event = new Event(10, info);
        getQueue().add(event);

    }

}
