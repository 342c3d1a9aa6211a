package com.lanviza.f.crash;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.library.http.ApiCallbackAdapter;
import com.lanviza.network.upload.EventTransport;
import com.lanviza.network.upload.SendCallback;
import com.lanviza.utils.PathUtils;
import com.lanviza.util.FileUtils2;
import com.lanviza.util.StackTraceStore;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportSender {

    private final EventTransport uploader;
    private StackTraceStore storage;

    /**
     * Scans the crash report upload folder for pending/unsent crash reports and
     * sends each one of them.
     */
    public void sendStoredReports() {
        // A null result means there is nothing to send.
        File[] reports = storage.findStackTraces();
        if (reports == null) {
            return;
        }
        for (File report : reports) {
            try {
                Log.v(LogTags.TAG, "Sending " + report.getName());
                // Any read or parse failure below deletes the file, so a broken report is not
                // retried on every scan.
                String reportJsonString = FileUtils2.readText(report);
                Log.d(LogTags.TAG, "Read this from file: '" + reportJsonString + "'");
                JSONObject jsonObject = new JSONObject(reportJsonString);
                // Reports saved without a token are anonymous. Their "data" object is flattened
                // into string params, so each value must be readable as a string.
                if (!jsonObject.has("sessionToken")) {
                    Log.d(LogTags.TAG, "Sending anonymous crash report from " + PathUtils.formatFileName(report.getName()));
                    jsonObject = jsonObject.getJSONObject("data");
                    Iterator<String> keys = jsonObject.keys();
                    ApiCallbackAdapter params = new ApiCallbackAdapter();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        params.put(key, jsonObject.getString(key));
                    }
                    uploader.sendAnonymousCrash(params, new SendCallback(true, report.getAbsolutePath()));
                } else {
                    Log.d(LogTags.TAG, "Sending crash report with sessionToken " + jsonObject.getString("sessionToken"));
                    // Token reports send "data" as one JSON string, not as separate fields.
                    uploader.sendCrash(jsonObject.getString("data"), jsonObject.getString("sessionToken"), new SendCallback(true, report.getAbsolutePath()));
                }
            } catch (Throwable e) {
                Log.e(LogTags.TAG, "Skipping malformed report");
                FileUtils2.deleteQuietly(report);
            }
        }
    }

    /**
     * Sends a crash report.
     *
     * @param sessionToken null to send anonymous crash
     * @param data to send along
     */
    public void sendCrash(String sessionToken, Map<String, String> data) {
        // The guid is added before saving, so the stored copy and the token upload carry the same
        // value.
        JSONObject jsonData = new JSONObject(data);
        try {
            jsonData.put("guid", extractGuid(jsonData.optString("stackTrace", "")));
        } catch (JSONException e) {
            Log.e(LogTags.TAG, "Cannot generate guid during crash", e);
        }
        // The report is written to disk before any upload, so sendStoredReports can send it again
        // on a later scan.
        File destination = storage.save(sessionToken, jsonData);
        Log.i(LogTags.TAG, "Sending crash " + jsonData.toString());
        if (sessionToken != null) {
            uploader.sendCrash(jsonData.toString(), sessionToken, new SendCallback(true, destination.getAbsolutePath()));
        } else {
            // This upload is built from the original map, not from jsonData, so it does not carry
            // the guid.
            uploader.sendAnonymousCrash(new ApiCallbackAdapter(data), new SendCallback(true, destination.getAbsolutePath()));
        }
    }

    /**
     * Try to extract a GUID from stack trace, the 'CrashReporter Key'.
     *
     * @return GUID if found else a random UUID
     */
    private String extractGuid(String stackTrace) {
        String guidKey = null;
        // The first line that starts exactly with the key wins. For example, "CrashReporter Key:
        // ab12 " gives "ab12". An empty trace gives a random UUID.
        for (String token : stackTrace.split("\n")) {
            if (token.startsWith("CrashReporter Key:")) {
                guidKey = token.replace("CrashReporter Key:", "").trim();
                break;
            }
        }
        String guid = guidKey;
        if (guid == null) {
            guid = UUID.randomUUID().toString();
        }
        return guid;
    }

    public CrashReportSender(EventTransport uploader, String pendingCrashReportFolder) {
        this.uploader = uploader;
        this.storage = new StackTraceStore(pendingCrashReportFolder);
    }

}
