/*
 * Thin wrappers over android.util.Log. Debug and error messages use the caller's tag, while info
 * messages always use the fixed tag PiA.
 */
package eu.nets.pia.utils;

import android.util.Log;

/** The SDK's logging. */
public final class LogUtils {
    private static final String TAG = "PiA";

    private LogUtils() {
    }

    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logE(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logI(String message) {
        Log.i(TAG, message);
    }
}
