package eu.nets.pia.utils;

import android.util.Log;

/** Logs a step of a secure web page: the tag, then its parts joined by spaces. */
public final class FileLogger {
    private FileLogger() {
    }

    public static void log(String tag, String... parts) {
        Log.d(tag, String.join(" ", parts));
    }
}
