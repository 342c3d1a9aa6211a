/*
 * Saves crash data as JSON files in one directory and lists them later. saveStackTrace wraps the
 * given data and its session token under the keys sessionToken and data, then writes the result to
 * a path from buildTracePath. findStackTraces lists the files in the same directory that pass a
 * FileNameFilter built from the shared lanviza-stacktrace name. A null directory makes both
 * methods return null without touching the disk.
 */
package com.lanviza.util;

import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanviza.LogTags;
import com.lanviza.h.PathUtils;
import com.lanviza.h.g.FileNameFilter;

public class StackTraceStore {

    private String directory;

    public File[] findStackTraces() {
        Log.v(LogTags.tag, "Absolute path: " + directory);

        File[] traces = null;
        // Null comes back here, and also for an empty or failed listing below, so callers never
        // receive an empty array.
        if (directory == null) {
            return null;
        }
        try {
            File dir = new File(directory + "/");
            traces = dir.listFiles(new FileNameFilter("lanviza-stacktrace"));

            if (traces != null && traces.length > 0) {
                Log.d(LogTags.tag, "Found " + traces.length + " traces");
                return traces;
            }
            Log.d(LogTags.tag, "No previous stack traces found");
        } catch (Exception e) {
            // Any exception from the listing is logged at debug level and leads to null.
            Log.d(LogTags.tag, "Can't send old exceptions", e);
        }

        return null;
    }

    /**
     * Saves exception to disk
     *
     * @param sessionToken
     * @param data
     */
    public File saveStackTrace(String sessionToken, JSONObject data) {
        if (directory == null) {
            return null;
        }

        // The path includes the current millisecond, so separate calls normally produce separate
        // file names.
        File targetFile = new File(buildTracePath(directory, sessionToken));

        try {
            // save stack trace to disk

            JSONObject dataToSave = new JSONObject();
            dataToSave.put("sessionToken", sessionToken);
            dataToSave.put("data", data);

            FileUtils2.trySaveBytes(targetFile, dataToSave.toString().getBytes());

            Log.i(LogTags.tag, "Saved stack trace to " + PathUtils.resolvePath(targetFile.getAbsolutePath()));

        } catch (JSONException e) {
            Log.d(LogTags.tag, "JSONException: saving crash to disk is failed");
        }
        return targetFile;
    }

    public static String buildTracePath(String directory, String token) {
        // Produces e.g. dir/lanviza-stacktrace.anonymous.12345 for a null token. The millisecond
        // suffix keeps saves for one token apart unless they fall in the same millisecond.
        StringBuilder sb = new StringBuilder().append(directory)
                .append("/lanviza-stacktrace.")
                .append(token == null ? "anonymous" : token)
                .append(".")
                .append(System.currentTimeMillis());
        return PathUtils.resolvePath(sb.toString());
    }

    public StackTraceStore(String directory) {
        this.directory = directory;
    }

}
