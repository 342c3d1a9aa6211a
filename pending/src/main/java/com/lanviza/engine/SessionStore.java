/*
 * Reads and writes the library's settings in Android SharedPreferences, using three preference
 * files. The main file holds options, tester credentials and previous session tokens, one holds a
 * server endpoint with an optional expiry, and one holds auto-update timing. The constructor takes
 * the project, build and endpoint values from a JSON root, then reconciles stored options and
 * credentials with that JSON, writing back any it supplies. Static helpers work from any Context
 * without an instance, while instance methods use the preferences opened in the constructor.
 */
package com.lanviza.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanviza.engine.autoupdate.AutoUpdateInfo;
import com.lanviza.util.PathUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionStore {

    public static final String PREFERENCES_NAME = "lanviza.preferences";
    private static final String ENDPOINT_PREFS_NAME = "lanviza.endpoint";
    private static final String AUTOUPDATE_PREFS_NAME = "lanviza.autoupdate";

    private String secret = "";
    private final int projectId;
    private final int buildId;
    private final String serverEndpoint;
    private final String appVersion;
    private String options;
    private String testerId;
    private final SharedPreferences preferences;

    /**
     * Parses the endpoint expiry as a calendar day in the device's default time zone, giving
     * midnight at the start of that day.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public static String getStoredOptions(Context context) {
        context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns null when no options were ever saved. getCachedOptions instead returns an empty
        // string and also checks the build id.
        return preferences.getString("options", null);
    }

    public static String getStoredTesterId(Context context) {
        context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getString("testerId", "");
    }

    public void saveCredentials(String testerId, String sessionId) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("testerId", testerId);
        editor.putString("secret", sessionId);
        // commit writes synchronously on the calling thread. The session id is stored under the
        // key secret.
        editor.commit();
    }

    public void saveOptions(String options) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("options", options);
        // Saving the build id alongside the options lets getCachedOptions ignore options left over
        // from a different build.
        editor.putInt("buildId", buildId);
        editor.commit();
    }

    public String getServerEndpoint() {
        return serverEndpoint;
    }

    public static void clearAutoUpdateInfo(Context context) {
        context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(AUTOUPDATE_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("autoUpdateInfo", "{}");
        editor.commit();
    }

    public int getProjectId() {
        return projectId;
    }

    public String getSecret() {
        return secret;
    }

    public int getBuildId() {
        return buildId;
    }

    public String getOptions() {
        return options;
    }

    public static String getEndpoint(Context context, String fallback) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(ENDPOINT_PREFS_NAME, Context.MODE_PRIVATE);

        String _value = preferences.getString(PathUtils.EndpointKeys.URL, fallback);
        String expire = preferences.getString(PathUtils.EndpointKeys.EXPIRES, null);
        // With no expiry stored, the saved URL is returned unconditionally, or the fallback if no
        // URL was saved.
        if (null == expire) { // endpoint does not expire
            return _value;
        }

        try {
            Date expires = DATE_FORMAT.parse(expire);
            // The stored URL is used only while now is not after the parsed instant. Since that
            // instant is the start of the expiry day, the fallback already applies throughout that
            // day.
            if (!(new Date()).after(expires)) {
                return _value;
            }
        } catch (Exception e) {
            // an unparsable expiry date falls back to the default endpoint
        }

        return fallback;
    }

    public void savePreviousSessionToken(String sessionToken, String serverEndpoint) {
        String key = "previousSessionToken";
        // Tokens are kept per endpoint by appending the endpoint to the key, and a null endpoint
        // uses the bare key. Saving and popping must therefore be given the same endpoint value to
        // find a token.
        if (null != serverEndpoint) {
            key += serverEndpoint;
        }
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, sessionToken);
        editor.commit();
    }

    public static Long getAutoUpdateTime(Context context) {
        String data = readAutoUpdateInfo(context);
        AutoUpdateInfo info = AutoUpdateInfo.fromJson(data);
        return info.getNextUpdateTime();
    }

    public static void saveEndpoint(Context context, String value, String expiryDate) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(ENDPOINT_PREFS_NAME, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, unlike the commit calls elsewhere in this class,
        // but the in-memory preferences see the new values at once.
        preferences.edit()
                .putString(PathUtils.EndpointKeys.URL, value)
                .putString(PathUtils.EndpointKeys.EXPIRES, expiryDate)
                .apply();
    }

    public String popPreviousSessionToken(String serverEndpoint) {
        String key = "previousSessionToken";
        if (null != serverEndpoint) {
            key += serverEndpoint;
        }
        SharedPreferences preferences = getPreferences();
        // Reads and then removes the token, so a second call with the same endpoint returns null.
        String token = preferences.getString(key, null);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
        return token;
    }

    private static String readAutoUpdateInfo(Context context) {
        context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(AUTOUPDATE_PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString("autoUpdateInfo", null);
    }

    public static void saveAutoUpdateInfo(Context context, long nextUpdateTime) {
        context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(AUTOUPDATE_PREFS_NAME, Context.MODE_PRIVATE);
        AutoUpdateInfo info = new AutoUpdateInfo(nextUpdateTime);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("autoUpdateInfo", info.toJson());
        editor.commit();
    }

    public SessionStore(Context context, JSONObject root, String appVersion) throws JSONException {
        context = context.getApplicationContext();
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        projectId = root.optInt("project", -1);
        buildId = root.optInt("build", -1);
        serverEndpoint = root.optString("serverEndpoint", "");
        this.appVersion = appVersion;

        // Cached options are read before the JSON is checked. When the JSON has no options key,
        // the stored copy is deleted but this field keeps the cached value just read.
        options = getCachedOptions();
        if (root.has("options")) {
            options = root.getString("options");
            saveOptions(options);
        } else {
            clearOptions();
        }

        // The tester id comes from preferences unless the JSON has credentials. In that case both
        // the tester id and the secret are replaced and saved; without credentials, secret stays
        // empty.
        testerId = preferences.getString("testerId", "");
        if (root.has("credentials")) {
            JSONObject credentials = root.getJSONObject("credentials");
            testerId = credentials.getString("testerId");
            secret = credentials.getString("secret");
            saveCredentials(testerId, secret);
        }
    }

    private String getCachedOptions() {
        SharedPreferences preferences = getPreferences();
        int cachedBuildVersion = preferences.getInt("buildId", -1);
        // Returns an empty string when no build id was saved or when it differs from this build,
        // for example stored 41 with current 42.
        if (-1 == cachedBuildVersion || cachedBuildVersion != this.buildId) {
            return "";
        }

        return preferences.getString("options", "");
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    public String getTesterId() {
        return testerId;
    }

    public void clearOptions() {
        getPreferences().edit().remove("options").commit();
    }
}
