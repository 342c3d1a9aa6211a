/*
 * Wraps two Android 11 (API R) platform calls in static helpers so callers can keep them behind an
 * API-level check; the abstract class holds no state.
 */
package app.compat.platform;

import android.app.ActivityManager;
import android.os.Build;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

public abstract class PlatformCompat {

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static WindowInsetsAnimation createInsetsAnimation(int types, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(types, interpolator, durationMillis);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static List getHistoricalExitReasons(@NonNull ActivityManager activityManager) {
        // A null package name, pid 0 and maxNum 0 ask for exit records of the calling package,
        // covering all of its processes, with no limit on the count.
        return activityManager.getHistoricalProcessExitReasons(null, /*pid*/0, /*maxNum*/0);
    }

}
