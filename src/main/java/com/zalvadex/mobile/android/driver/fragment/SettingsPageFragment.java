/*
 * Builds the settings preference screen from XML, shows app version, session id, SSL flag and base
 * URL, and wires the server URL preferences to shared listener classes. The server list's labels
 * and values are each built from a brand array followed by a QA array. CheckServerURLTask sends
 * one request to a given URL on a background thread, then posts a runnable to the main looper that
 * reports either the failure or the success to its callbacks.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import app.callbacks.CallbackAdapter;
import app.reservation.SettingsPreferenceListener;
import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.view.FailableTaskAdapter;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Settings fragment
 */
public class SettingsPageFragment extends PreferenceFragmentCompat {

    public AndroidSystemServiceLocator serviceLocator;

    public ListPreference serverUrlPref;
    public CheckBoxPreference customUrlToggGlePref;
    public EditTextPreference customUrlEditPref;
    public Preference appVersionPref;
    public Preference appSessionIdPref;
    public Preference appResDataPref;
    public Preference appUrlPref;

    public Preference applyUrlPref;
    public CheckBoxPreference sslPref;
    public Preference sendRequestLogsPref;
    public Preference componentsTestPref;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
        // Fills serviceLocator, which onViewCreated dereferences, so injection must run before the
        // view is created; onCreate precedes onViewCreated in the fragment lifecycle.
        ApplicationComponentHolder.getComponent().inject(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        serviceLocator = null;
        appVersionPref = null;
        serverUrlPref = null;
        customUrlToggGlePref = null;
        sslPref = null;
        customUrlEditPref = null;
        applyUrlPref = null;
        appSessionIdPref = null;
        appUrlPref = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(getResources().getColor(R.color.white));

        // Each key must exist in the settings XML with the cast type; a missing key gives null and
        // the listener setup below fails with NullPointerException.
        appVersionPref = findPreference("app_version_pref");

        appSessionIdPref = findPreference("app_jsessionid");
        appUrlPref = findPreference("app_url");
        PreferenceCategory appPref = (PreferenceCategory) findPreference("app_pref");
        /*ServerURL Preferences*/
        serverUrlPref = (ListPreference) findPreference("api_server_url_pref");
        customUrlToggGlePref = (CheckBoxPreference) findPreference("api_server_use_custom_url_pref");
        sslPref = (CheckBoxPreference) findPreference("api_server_ssl");

        customUrlEditPref = (EditTextPreference) findPreference("api_server_custom_url_pref");
        applyUrlPref = findPreference("api_server_url_apply");
        sendRequestLogsPref = findPreference("send_request_logs");
        componentsTestPref = findPreference("components_test_activity");
        appResDataPref = findPreference("app_res_data");

        // Sets only the field's initial enabled state from the toggle; later toggles go to the
        // listener set on the toggle.
        final boolean useCustomUrl = customUrlToggGlePref.isChecked();
        // enable the custom url field only when the custom url is used
        customUrlEditPref.setEnabled(useCustomUrl);
        // One listener class serves several preferences, told apart by the integer passed with
        // this fragment.
        serverUrlPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 0));
        // The list is hidden yet still receives its entries, values and change listener.
        serverUrlPref.setVisible(false);
        customUrlToggGlePref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 1));
        applyUrlPref.setOnPreferenceClickListener(new ServerUrlCheckListener(this));
        sendRequestLogsPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));
        componentsTestPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 3));

        String applicationVersionName = serviceLocator.systemPreferencesService.getApplicationVersionName();
        appVersionPref.setSummary(applicationVersionName);

        // support session
        JEESessionCookieManager cookieManager = (JEESessionCookieManager) CookieHandler.getDefault();
        final String jSessionIdValue = cookieManager.getSessionCookie();
        appSessionIdPref.setSummary(jSessionIdValue);
        sslPref.setChecked(ObjUtil.isTrue(((AndroidSystemPreferencesService) serviceLocator.systemPreferencesService).isSslEnabled()));
        appUrlPref.setSummary(serviceLocator.apiService.buildBaseUrl());
        String[] redirectSources = getResources().getStringArray(R.array.brand_api_server_url_labels);
        String[] qaRedirectSources = getResources().getStringArray(R.array.qa_api_server_url_labels);
        // Labels are brand entries followed by QA entries, and values are built below in the same
        // order, so label i maps to value i only while each label array matches its value array in
        // length, e.g. 3 brand labels and 2 QA labels need 3 brand values and 2 QA values.
        ArrayList<String> redirectSourcesList = new ArrayList<>();
        Collections.addAll(redirectSourcesList, redirectSources);
        Collections.addAll(redirectSourcesList, qaRedirectSources);
        serverUrlPref.setEntries(redirectSourcesList.toArray(new String[redirectSourcesList.size()]));

        String[] redirectDest = getResources().getStringArray(R.array.brand_api_server_url_values);
        String[] qaRedirectDest = getResources().getStringArray(R.array.qa_api_server_url_values);
        ArrayList<String> redirectDestList = new ArrayList<>();
        Collections.addAll(redirectDestList, redirectDest);
        Collections.addAll(redirectDestList, qaRedirectDest);
        serverUrlPref.setEntryValues(redirectDestList.toArray(new String[redirectDestList.size()]));
        appResDataPref.setSummary("Hash - " + "\n" + "Date - " + new Date(0));
    }

    /**
     * Carries its URL and callbacks from the constructor; execute arguments are ignored, and the
     * error field passes any failure from the background thread to onPostExecute.
     */
    public static class CheckServerURLTask extends AsyncTask<String, Object, Object> {

        public final CallbackAdapter resultCallback;
        public final FailableTaskAdapter errorCallback;
        public final Context context;
        public final String url;
        public Exception error;

        public CheckServerURLTask(Context context, String url, CallbackAdapter resultCallback, FailableTaskAdapter errorCallback) {
            super();
            this.context = context;
            this.url = url;
            this.resultCallback = resultCallback;
            this.errorCallback = errorCallback;
        }

        @Override
        public final Object doInBackground(String... strings) {
            try {
                OkHttpClient client = new OkHttpClient.Builder().build();
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                // Any HTTP response, including an error status, counts as reachable; only an
                // exception such as a connect failure or malformed URL is stored as the error. The
                // response is closed at once since only reachability is checked.
                client.newCall(request).execute().close();
            } catch (Exception e) {
                error = e;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            // A handler on the context's main looper posts the result, so the callback runs in a
            // later turn of the main loop rather than inside onPostExecute.
            Handler handler = new Handler(context.getMainLooper());

            // The error path posts selector 0 and the success path selector 1, each only when its
            // callback is non-null; otherwise the outcome is dropped.
            if (error != null) {
                if (errorCallback != null) {
                    handler.post(new ServerUrlCheckRunnable(this, 0));
                }
            } else {
                if (resultCallback != null) {
                    handler.post(new ServerUrlCheckRunnable(this, 1));
                }
            }
        }
    }
}
