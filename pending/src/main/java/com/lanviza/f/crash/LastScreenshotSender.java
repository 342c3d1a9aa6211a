package com.lanviza.f.crash;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.config.Options;
import com.lanviza.core.ApplyUrlClickListener;
import com.lanviza.core.NotificationItemsBuilder;
import com.lanviza.events.Event;
import com.lanviza.network.upload.EventTransport;
import com.lanviza.network.upload.SendCallback;
import com.lanviza.utils.PathUtils;
import com.lanviza.crypto.CryptoEngine;
import com.lanviza.utils.filter.FileNameFilter;
import com.lanviza.util.FileUtils2;
import com.lanviza.utils.view.ScreenSnapshot;
import com.lanviza.utils.view.ViewNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * On a crash, saves the last screenshot, its upload params and its view tree as files sharing the
 * suffix "<sessionToken>.<timestamp>". The files are uploaded at the next session start.
 */
public class LastScreenshotSender extends ApplyUrlClickListener {

    private final NotificationItemsBuilder session;
    private String sequence = "1000000";

    @Override
    public void onCrash(Context context, ScreenSnapshot snapshot) {
        saveLastScreenshot(snapshot);
    }

    public void saveLastScreenshot(ScreenSnapshot snapshot) {
        if (snapshot == null) {
            return;
        }

        if (!session.hasValidSession()) {
            logDebug("SaveLastScreenshot can't work, no valid session");
            return;
        }

        if (!session.getOptions().isVideoEnabled()) {
            logDebug("SaveLastScreenshot can't work, video is disabled");
            return;
        }

        long timestamp = System.currentTimeMillis();
        Bitmap bitmap = snapshot.getBitmap();
        ViewNode viewTree = snapshot.getViewNode();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.reset();

        Options options = session.getOptions();
        int quality = options.getScreenshotQuality();
        // Both sides are scaled by the same factor and truncated. For example, 1080x1920 at 0.5
        // gives 540x960.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * options.getVideoScaling()), (int) (bitmap.getHeight() * options.getVideoScaling()), true);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] data = baos.toByteArray();

        logDebug("Saving last screenshot to disc, size = " + data.length);

        CryptoEngine crypto = session.getCrypto();
        boolean encryptionFailed = false;
        if (crypto != null) {
            try {
                if (crypto.getConfig().isEnabled()) {
                    // Data is encrypted only when a crypto engine exists and its config is
                    // enabled; otherwise the JPEG is stored as is.
                    data = crypto.encrypt(data);
                }
            } catch (GeneralSecurityException | OutOfMemoryError e) {
                // the screenshot is not saved if encryption fails
                encryptionFailed = true;
                Log.w(LogTags.TAG, "Screenshot is not sent to server due to an encryption error", e);
            }
        }

        // Params and view files are still written when encryption fails. Sending starts from
        // screenshot files, so those files are never uploaded.
        if (!encryptionFailed) {
            File image = new File(session.getStoragePath()
                    + "/lanviza-last-screenshot." + session.getState().getSessionToken() + "." + timestamp);
            FileUtils2.trySaveBytes(image, data);
        }

        // serialize params
        HashMap<String,String> params = new HashMap<>(8);
        params.put("sessionToken", session.getState().getSessionToken());
        // This timestamp is read again here, so it can differ slightly from the one in the file
        // names.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String userId = session.getUserId();
        if (userId == null) {
            userId = "NONE";
        }
        params.put(PathUtils.Keys.USER_ID, userId);
        params.put("type", String.valueOf(0));
        // The collector is stored so the upload later goes to the endpoint active at crash time.
        params.put("collector", session.getState().getEndpoint().getUrl());
        File paramsMap = new File(session.getStoragePath()
                + "/lanviza-screenshot-params." + session.getState().getSessionToken() + "." + timestamp);
        FileUtils2.trySaveMap(paramsMap, params);

        // serialize view
        if (viewTree != null) {
            try {
                File ui = new File(session.getStoragePath()
                        + "/lanviza-last-viewnode." + session.getState().getSessionToken() + "." + timestamp);

                HashMap<String,Object> map = new HashMap<>(2);
                map.put("seq", sequence);
                map.put("viewNode", viewTree);

                Event e = new Event(23, map);
                JSONArray arr = new JSONArray();
                arr.put(e.toJSONObject());

                JSONObject wrapper = new JSONObject();
                wrapper.put("events", arr);

                FileUtils2.trySaveText(ui, wrapper.toString());
            } catch (Throwable e) {
            }
        }

    }

    private static void logError(String message, Throwable e) {
        Log.e(LogTags.TAG, message, e);
    }

    public LastScreenshotSender(NotificationItemsBuilder session) {
        this.session = session;
    }

    private static void logDebug(String message) {
        Log.v(LogTags.TAG, message);
    }

    /**
     * Never returns null. A missing storage path, an empty listing or an error all give an empty
     * array, so callers can loop without checks.
     */
    private String[] findPendingScreenshots() {
        String[] empty = new String[0];

        String absolutePath = session.getStoragePath();
        Log.v(LogTags.TAG, "Absolute path: " + absolutePath);
        if (absolutePath == null) {
            return empty;
        }

        String[] pendingScreenshots;
        try {
            // directory path ends with a slash
            File dir = new File(absolutePath + "/");
            pendingScreenshots = dir.list(new FileNameFilter("lanviza-last-screenshot"));
            if (pendingScreenshots != null && pendingScreenshots.length > 0) {
                logDebug("Found " + pendingScreenshots.length + " screenshots");
            } else {
                pendingScreenshots = empty;
                logDebug("No previous screenshot found");
            }
        } catch (Exception e) {
            pendingScreenshots = empty;
            logError("Can't send old screenshot", e);
        }

        return pendingScreenshots;
    }

    @Override
    public void onSessionStart(Context applicationContext) {
        sendPendingScreenshots();
    }

    public void sendPendingScreenshots() {
        String[] stack = findPendingScreenshots();
        for (String screenshotPath : stack) {
            try {
                Log.v(LogTags.TAG, "Sending " + screenshotPath);
                String absolutePath = session.getStoragePath() + "/" + screenshotPath;
                File screenshot = new File(absolutePath);
                byte[] data = FileUtils2.readBytes(screenshot);

                // Companion names come from swapping the prefix. For example,
                // "lanviza-last-screenshot.T.12345" maps to
                // "lanviza-screenshot-params.T.12345".
                String paramsPath = screenshotPath.replace("lanviza-last-screenshot", "lanviza-screenshot-params");
                String paramsAbsolutePath = session.getStoragePath() + "/" + paramsPath;
                Map<String,String> params = (Map<String,String>) FileUtils2.readObject2(paramsAbsolutePath);

                if (params.containsKey("collector")) {
                    String collector = params.get("collector");
                    // The collector picks the transport and is removed so it is not uploaded as a
                    // param.
                    params.remove("collector");

                    EventTransport uploader = session.getTransports().forEndpoint(collector);

                    // load view from disk and send it
                    String uiPath = screenshotPath.replace("lanviza-last-screenshot", "lanviza-last-viewnode");
                    absolutePath = session.getStoragePath() + "/" + uiPath;
                    try {
                        File ui = new File(absolutePath);
                        String viewHierarchy = FileUtils2.readText(ui);
                        String sessionToken = params.get("sessionToken");
                        uploader.sendViewNode("20230606-acbfa9c", sessionToken,
                                viewHierarchy, new SendCallback(true, new String[] { ui.getAbsolutePath() }));
                    } catch (Exception e) {
                        logError("Can't find a viewNode " + absolutePath, e);
                    }

                    params.put("seq", sequence);

                    String[] attachments = new String[] { screenshot.getAbsolutePath(), paramsAbsolutePath };
                    uploader.sendScreenshot(params, data, new SendCallback(true, attachments));
                } else {
                    // A params map without a collector ends the whole scan, so the remaining
                    // screenshots wait for a later call.
                    return;
                }
            } catch (Exception e) {
                logError("Could not send last screenshot data from " + screenshotPath, e);
            }
        }
    }

}
