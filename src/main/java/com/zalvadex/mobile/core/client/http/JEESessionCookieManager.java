/*
 * Cookie handler that captures Set-Cookie headers from the configured server. It keeps the session
 * and remember-me values as "name=value" strings and stores them through the encrypter while the
 * "remember_me" preference, which defaults to true, allows it. Cookies from other hosts, and
 * server responses without Set-Cookie, go to the standard CookieManager store. The interceptor
 * reads the kept values through the lazy getters and clears the remember-me value when the server
 * asks.
 */
package com.zalvadex.mobile.core.client.http;

import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.service.SystemPreferencesService;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

public class JEESessionCookieManager extends CookieManager {

    /**
     * The server authority, written as "host[:port]". baseUrl, preferences and encrypter must all
     * be set before put or the getters run.
     */
    public String baseUrl;
    public String sessionCookie;
    public String rememberMeCookie;
    public SystemPreferencesService preferences;
    public DataEncrypter encrypter;

    @Override
    public final void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        //  check if request is server specific: its host and port are baseUrl's ("host[:port]")
        if (!URI.create("http://" + this.baseUrl).getRawAuthority().equalsIgnoreCase(uri.getRawAuthority())) {
            super.put(uri, responseHeaders);
            return;
        }

        // With a Set-Cookie header from the server, only the JSESSIONID and remember-me cookies
        // are kept, and any other cookie in that response is not stored.
        if (null != responseHeaders.get("Set-Cookie")) {
            for (String s : responseHeaders.get("Set-Cookie")) {
                if (s.contains("JSESSIONID")) {
                    String[] strings = s.split(";");
                    // Keeps only the part before the first ';'. For example, "JSESSIONID=abc;
                    // Path=/; HttpOnly" becomes "JSESSIONID=abc".
                    sessionCookie = strings != null && strings.length > 0
                            ? strings[0]
                            : s;
                    // persist only when remember me is enabled
                    if (((AndroidSystemPreferencesService) preferences).getBoolean("remember_me", true)) {
                        encrypter.setSessionToken(sessionCookie);
                    }

                } else if (s.contains("SPRING_SECURITY_REMEMBER_ME_COOKIE")) {
                    String[] strings = s.split(";");
                    rememberMeCookie = strings != null && strings.length > 0
                            ? strings[0]
                            : s;
                    // persist only when remember me is enabled
                    if (((AndroidSystemPreferencesService) preferences).getBoolean("remember_me", true)) {
                        encrypter.setPassword(rememberMeCookie);
                    }
                }
            }
        } else {
            super.put(uri, responseHeaders);
        }
    }

    /**
     * When the field is null it falls back to the encrypted copy, so a session captured before a
     * restart is reused. The value read is then cached in the field.
     */
    public final String getSessionCookie() {
        if (sessionCookie == null) {
            sessionCookie = encrypter.getSessionToken();
        }
        return sessionCookie;
    }

    public final String getRememberMeCookie() {
        if (rememberMeCookie == null) {
            rememberMeCookie = encrypter.getPassword();
        }
        return rememberMeCookie;
    }

    public final void clearRememberMeCookie() {
        rememberMeCookie = null;
        // remove(null, ...) drops the cookie whatever URI it was stored under. This covers
        // remember-me cookies that reached the standard store.
        for (HttpCookie cookie : this.getCookieStore().getCookies()) {
            if (cookie.getName() != null && cookie.getName().equals("SPRING_SECURITY_REMEMBER_ME_COOKIE")) {
                this.getCookieStore().remove(null, cookie);
            }
        }
        encrypter.setPassword(null);
    }
}
