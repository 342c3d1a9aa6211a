package com.lanviza.f.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.lanviza.core.ApplyUrlClickListener;
import com.lanviza.core.NotificationItemsBuilder;
import com.lanviza.library.http.ApiCallbackAdapter;
import com.lanviza.library.http.HttpCallback;
import com.lanviza.utils.app.ChargeSavingsCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles server requests for build details; the app info and the icon are each sent only when
 * their key is present in the request.
 */
public class BuildInfoSender extends ApplyUrlClickListener {

    private final NotificationItemsBuilder session;

    @Override
    public void handleRequest(Context context, JSONObject request) {
        // A request with neither key sends nothing, so no empty upload goes out.
        if (request.has("requestBuildInfo") || request.has("requestAppIcon")) {
            sendBuildInfo(context, request.has("requestBuildInfo"), request.has("requestAppIcon"));
        }
    }

    /**
     * The session token is always sent; the other fields depend on the two flags.
     */
    private void sendBuildInfo(Context context, boolean sendAppInfo, boolean sendAppIcon) {
        ApiCallbackAdapter params = new ApiCallbackAdapter();
        params.put("sessionToken", session.getState().getSessionToken());

        if (sendAppInfo) {
            List<String> activities = ChargeSavingsCallback.getActivities(context);
            List<String> permissions = ChargeSavingsCallback.getPermissions(context);
            // Params hold strings, so each list goes out as a JSON array string.
            params.put("activities", new JSONArray(activities).toString());
            params.put("permissions", new JSONArray(permissions).toString());
        }

        if (sendAppIcon) {
            byte[] imageData = captureIcon(context);
            // A failed capture only drops the icon; the rest of the build info is still sent.
            if (imageData != null) {
                params.putFile("icon", new ByteArrayInputStream(imageData), "icon.jpeg", "image/png");
            }
        }

        session.getApi().sendBuildInfo(params, new HttpCallback());
    }

    public BuildInfoSender(NotificationItemsBuilder session) {
        this.session = session;
    }

    /**
     * Returns null on any failure, including a missing icon, so callers never see an exception.
     */
    private byte[] captureIcon(Context context) {
        try {
            Drawable drawable = ChargeSavingsCallback.getAppIcon(context);
            if (drawable != null) {
                // The drawable is drawn at its intrinsic size. A size that is not positive makes
                // createBitmap throw, and this method then returns null.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                ByteArrayOutputStream oss = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, oss);
                return oss.toByteArray();
            }
        } catch (Throwable t) {
        }
        return null;
    }

}
