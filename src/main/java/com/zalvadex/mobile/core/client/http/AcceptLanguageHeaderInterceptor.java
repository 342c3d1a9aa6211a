/*
 * OkHttp interceptor that sets an Accept-Language header on every request from the app's default
 * locale. A bare language is first widened to a fixed locale with a country, and en_GB is kept as
 * it is. The result is then built into a hyphenated language tag.
 */
package com.zalvadex.mobile.core.client.http;

import com.zalvadex.mobile.android.core.utils.LanguageUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AcceptLanguageHeaderInterceptor implements Interceptor {

    /**
     * Keys are the values returned by getLanguage() of the default locale. When a language has no
     * entry, the default locale is used unchanged.
     */
    public static final HashMap localesByLanguage = new HashMap<>();

    static {
        localesByLanguage.put("he", new Locale("iw", "IL"));
        localesByLanguage.put("iw", new Locale("iw", "IL"));
        localesByLanguage.put("cz", new Locale("cs", "CZ"));
        localesByLanguage.put("de", new Locale("de", "DE"));
        localesByLanguage.put("en", new Locale("en", "US"));
        localesByLanguage.put("hu", new Locale("hu", "HU"));
        localesByLanguage.put("ro", new Locale("ro", "RO"));
        localesByLanguage.put("hr", new Locale("hr", "HR"));
        localesByLanguage.put("es", new Locale("es", "ES"));
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Map the language of the default locale to a locale with a country
        Locale defLocale = LanguageUtil.defaultLocale;
        Locale correctedLocale = (Locale) localesByLanguage.get(defLocale.getLanguage());

        // en_GB overrides the mapping, which would otherwise turn it into en-US.
        if (defLocale.toString().equals("en_GB")) {
            correctedLocale = defLocale;
        }

        Request.Builder requestBuilder = request.newBuilder();
        Locale locale = correctedLocale != null ? correctedLocale : defLocale;

        // Build the language tag of the locale
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        // The old Nynorsk form no_NO_NY is rewritten, so it becomes the tag nn-NO.
        if (language.equals("no") && country.equals("NO") && variant.equals("NY")) {
            language = "nn";
            country = "NO";
            variant = "";
        }
        // The language must be 2 to 8 letters, or it falls back to "und". The old codes iw, in and
        // ji become he, id and yi, so a locale iw_IL yields he-IL.
        if (!language.isEmpty() && language.matches("\\p{Alpha}{2,8}")) {
            if (language.equals("iw")) {
                language = "he";
            } else if (language.equals("in")) {
                language = "id";
            } else if (language.equals("ji")) {
                language = "yi";
            }
        } else {
            language = "und";
        }
        // The country is kept only if it is two letters or three digits, and the variant only if
        // it is 5 to 8 alphanumerics or a digit followed by three alphanumerics. Anything else is
        // dropped from the tag.
        if (!country.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
            country = "";
        }
        if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
            variant = "";
        }
        StringBuilder languageTag = new StringBuilder(language);
        if (!country.isEmpty()) {
            languageTag.append('-');
            languageTag.append(country);
        }
        if (!variant.isEmpty()) {
            languageTag.append('-');
            languageTag.append(variant);
        }

        return chain.proceed(requestBuilder.header("Accept-Language", languageTag.toString()).build());
    }

}
