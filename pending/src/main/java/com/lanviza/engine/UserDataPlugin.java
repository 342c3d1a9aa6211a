/*
 * Keeps a user id and a bounded map of string attributes for the current user and reports them to
 * the session. Attributes go out as meta events through the session's event queue, immediately
 * when a session is active and again in full on onSessionStart. The user id, with any email
 * attribute, is posted through the HTTP client while needsSend is set; setUserId sets that flag
 * and buildIdentifyRequest clears it. setCorrelationId is a one-time bulk entry point that feeds
 * setAttribute and setUserId.
 */
package com.lanviza.engine;

import android.content.Context;
import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.core.Plugin;
import com.lanviza.core.SessionContext;
import com.lanviza.library.http.RequestCallback;
import com.lanviza.library.http.RequestParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataPlugin extends Plugin {
    public static final int MAX_ATTRIBUTE_COUNT = 64;
    public static final int MAX_KEY_LENGTH = 64;
    public static final int MAX_VALUE_LENGTH = 1024;

    private static final String EMAIL_KEY = "email";

    private HashMap<String, String> attributes = new HashMap<String, String>();

    private String userId = null;

    private boolean needsSend = true;

    private final SessionContext context;

    private boolean correlationIdSet = false;

    public UserDataPlugin(SessionContext context) {
        this.context = context;
    }

    public boolean setAttribute(String key, String value) {
        if (key == null || value == null) {
            // key and value should not be null
            Log.w(LogTags.TAG, "setAttribute will not accepts null key or value");
            return false;
        }

        // Once 64 attributes are held, every call fails, even one that replaces an existing key.
        // Keys may have up to 64 characters and values up to 1024, so a 65-character key is
        // refused.
        if ((attributes.size() >= MAX_ATTRIBUTE_COUNT) || (key.length() > MAX_KEY_LENGTH) || (value.length() > MAX_VALUE_LENGTH)) {
            return false;
        }

        // Setting an unchanged value returns false and queues no meta event.
        if (attributes.containsKey(key) && (attributes.get(key).compareTo(value) == 0)) {
            return false;
        }

        attributes.put(key, value);

        if (context.isSessionActive()) {
            context.getEventQueue().addMetaEvent(20, key, value);
        }

        return true;
    }

    public void setCorrelationId(String id, Map<String, Object> dataBundle) {
        // A null bundle returns before the once-only flag is set, so a later call can still
        // succeed, whereas an empty bundle does set the flag.
        if (dataBundle == null) {
            return;
        }

        if (correlationIdSet) {
            Log.i(LogTags.TAG, "LanviZa.setCorrelationId() function can be called only once, Please use LanviZa.setUserId() or LanviZa.setAttribute() instead");
            return;
        }

        correlationIdSet = true;

        for (Map.Entry<String, Object> entry : dataBundle.entrySet()) {

            final Object val = entry.getValue();

            // only serializable values are stored, as their string form
            if (val instanceof Serializable) {
                setAttribute(entry.getKey(), val.toString());
            }
        }

        // CorrelationId actually means the user Id
        if (id != null && !id.isEmpty()) {
            setUserId(id);
        }
    }

    @Override
    public void onSessionStart(Context androidContext, JSONObject config) {
        // send user data, then re-send all attributes as meta events
        sendUserData();

        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            context.getEventQueue().addMetaEvent(20, entry.getKey(), entry.getValue());
        }
    }

    private void sendUserData() {
        // Sends nothing without a user id or an active session. needsSend stays true in that case,
        // so onSessionStart tries again.
        if (needsSend && getUserId() != null && context.isSessionActive()) {
            Log.d(LogTags.TAG, "sendUserData: " + getUserId());
            try {
                JSONObject userData = new JSONObject();
                userData.put(EMAIL_KEY, attributes.get(EMAIL_KEY));
                userData.put("correlationId", getUserId());

                RequestParams request = new RequestParams();
                request.put("data", userData.toString());
                request.put("sessionToken", context.getSessionInfo().getToken());
                context.getHttpClient().postUserData(request, new RequestCallback("sendUserData", null));
            } catch (Throwable e) {
                Log.d(LogTags.TAG, "sendUserData Throwable ", e);
            }
        }
    }

    public void setUserId(String userId) {
        needsSend = true;
        this.userId = userId;
        sendUserData();
    }

    public Map<String, String> getAttributes() {
        // Returns a copy, so callers cannot change the stored attributes.
        return new HashMap<String, String>(attributes);
    }

    public String buildIdentifyRequest() {
        String email = attributes.get(EMAIL_KEY);
        String correlationId = userId;

        // Returns null when neither an email attribute nor a user id exists. If only one of the
        // two is missing, it is left out of the JSON, because org.json removes a key that is put
        // with a null value.
        if (email == null && correlationId == null) {
            return null;
        }

        try {
            needsSend = false;
            JSONObject object = new JSONObject();
            object.put(EMAIL_KEY, email);
            object.put("correlationId", correlationId);
            return object.toString();
        } catch (JSONException e) {
            Log.e(LogTags.TAG, "Could not serialize identify request");
            return null;
        }
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserId: ").append(getUserId()).append('\n')
                .append("attributes: ").append(attributes.toString());
        return sb.toString();
    }
}
