/*
 * Handles a tap on the server URL settings row. It builds a URL from the SSL switch plus either
 * the custom text or the listed value, and shows a toast when that value is empty or cannot be
 * parsed into a URL with a host. A valid URL starts SettingsPageFragment.CheckServerURLTask behind
 * a progress indicator, and the task's callback objects carry the fragment, display factory and
 * URL on to ServerUrlCheckRunnable. Every path returns true, so the click always counts as
 * handled.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.util.Patterns;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.CallbackAdapter;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.view.FailableTaskAdapter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listener for settingsPage application URL row
 */
public final class ServerUrlCheckListener implements androidx.preference.Preference.OnPreferenceClickListener {

    /**
     * Source of the preference values, the service locator and the context that the check and its
     * callbacks use.
     */
    public final SettingsPageFragment fragment;

    public ServerUrlCheckListener(SettingsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(androidx.preference.Preference preference) {
        final ApplicationDisplayFactory applicationDisplayFactory = fragment.serviceLocator.applicationDisplayFactory;
        boolean sslEnabled = fragment.sslPref.isChecked();
        String urlFormat = sslEnabled ? "https://%s" : "http://%s";
        final String listedUrlString = fragment.serverUrlPref.getValue();
        // Trims the text and then removes every whitespace run, so " my host .com " becomes
        // "myhost.com".
        final String customUrlString = fragment.customUrlEditPref.getText().trim().replaceAll("\\s+", "");
        // url prefixed with "https://" or "http://" depending on the SSL switch
        final String serverUrl = String.format(
                urlFormat,
                fragment.customUrlToggGlePref.isChecked() ? customUrlString : listedUrlString
        );
        // Emptiness is judged on the chosen value before the scheme is added, because serverUrl
        // always holds at least the scheme prefix.
        final boolean urlIsEmpty = !ObjUtil.isNotEmpty(
                fragment.customUrlToggGlePref.isChecked() ? customUrlString : listedUrlString);
        if (urlIsEmpty) {
            String warningMessage = fragment.getString(R.string.api_server_url_error_empty);
            ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(warningMessage);
            return true;
        } else {
            URI url = null;
            try {
                // A malformed string throws IllegalArgumentException; url then stays null and the
                // flow ends at the invalid-URL toast.
                url = URI.create(serverUrl);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // extracting host
            String host = null;
            if (url != null && Patterns.WEB_URL.matcher(serverUrl).matches()) {
                host = url.getHost();
                // URI.getHost returns null when the authority does not parse as a server name, for
                // example a host with an underscore, so the host is taken from the raw authority
                // instead.
                if (null == host) {
                    final String authority = url.getRawAuthority();
                    if (null != authority) {
                        // For "user@my_host:8080", group 1 is "user@", group 2 is "my_host" and
                        // group 3 is ":8080".
                        Matcher matcher = Pattern.compile("^(.*@)?([^:]+)(:\\d+)?$").matcher(authority);
                        if (null != matcher && matcher.matches()) {
                            host = matcher.group(2);
                        }
                    }
                    if (null == host) {
                        final String strUrl = url.toString();
                        if (null != strUrl) { // latest fallback
                            Matcher matcher = Pattern.compile("^\\w+://([^@/]*@)?([^:/]+)(:\\d+)?(/.*)?$").matcher(strUrl);
                            if (null != matcher && matcher.matches()) {
                                host = matcher.group(2);
                            }
                        }
                    }
                }
                // check url via request
                if (ObjUtil.isNotEmpty(host)) {
                    // now try to send a request
                    FragmentActivity activity = fragment.getActivity();
                    AndroidApplicationDisplayFactory factory = (AndroidApplicationDisplayFactory) applicationDisplayFactory;
                    // Progress is shown before the task starts; ServerUrlCheckRunnable dismisses
                    // it on both outcomes.
                    factory.dismissAndShowProgress(activity);
                    new SettingsPageFragment.CheckServerURLTask(
                            fragment.getContext(),
                            serverUrl,
                            new CallbackAdapter(7, fragment, factory),
                            new FailableTaskAdapter(fragment, factory, serverUrl, 2)
                    ).execute();
                    return true;
                }
            }
            // Reached when parsing failed, the WEB_URL pattern did not match or no host could be
            // extracted.
            String warningMessage = fragment.getString(R.string.api_server_url_error_invalid, serverUrl);
            ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(warningMessage);
        }
        return true;
    }
}
