/*
 * Looks up a fixed set of Android system services once from the given Context and keeps them in
 * package-visible final fields.
 */
package com.lanviza.engine;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

class SystemServices {

    final PackageManager packageManager;
    final ActivityManager activityManager;
    final TelephonyManager telephonyManager;
    final SensorManager sensorManager;
    final WifiManager wifiManager;
    final ConnectivityManager connectivityManager;

    @SuppressLint("WifiManagerPotentialLeak")
    public SystemServices(Context context) {
        packageManager = context.getPackageManager();
        // getSystemService returns Object, hence the casts. It returns null for a service the
        // device does not provide, so any of these manager fields may be null.
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

}
