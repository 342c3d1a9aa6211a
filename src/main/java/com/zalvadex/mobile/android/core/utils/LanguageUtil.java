/*
 * Reads and switches the app's language. Static helpers normalize language tags, build Locales
 * from stored strings and apply one to a Context. Applying also sets the JVM default Locale, which
 * getLanguageTag, getCurrentLanguage and isDifferentLanguage later read. Instance methods need the
 * static instance set with a live contextRef: they read that context's first configured locale for
 * right-to-left checks and store the chosen language in the package's _preferences shared
 * preferences. showRestartDialog hands the language to a DialogClickListener for its button.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import ui.callbacks.DialogClickListener;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.MissingResourceException;

public class LanguageUtil {

    public static LanguageUtil instance;
    public WeakReference<Context> contextRef;
    /**
     * Set from Locale.getDefault() when the class loads and changed afterwards only by
     * setLocaleContext.
     */
    public static Locale defaultLocale = Locale.getDefault();

    //region static methods
    public static String getLanguageTag() {
        String lang = Locale.getDefault().toLanguageTag();

        // E.g. "en-US" becomes "en_US"; replace changes every dash, so "zh-Hant-TW" becomes
        // "zh_Hant_TW".
        if (lang.contains("-")) {
            lang = lang.replace("-", "_");
        }

        return lang;
    }

    /**
     * Returns the language part of a tag such as "en-US" or "en_US".
     * @param lang language tag, may be null
     * @return the language without region, or null
     */
    public static String stripRegion(final String lang) {
        String strippedLang = lang;

        if(strippedLang != null) {
            if(strippedLang.contains("-") || strippedLang.contains("_")) {
                // E.g. "en-US" and "en_US" both give "en", and when both separators appear the
                // dash is used.
                String delimiter = strippedLang.contains("-") ? "-" : "_";
                strippedLang = strippedLang.split(delimiter)[0];
            }
        }

        return strippedLang;
    }

    public static String getCurrentLanguage() {
        final Locale l = Locale.getDefault();
        final String currentLang = l.getLanguage().toLowerCase();
        // Maps the legacy Hebrew code iw to he, so callers comparing with "he" match.
        return currentLang.equals("iw") ? "he" : currentLang;
    }

    /**
     * Returns null for null or empty input. A "no" anywhere in the string becomes "nb", and plain
     * "ar" always gives ar_DZ. A tag such as "en-gb" or "pt_br" splits into language and
     * upper-cased country, so a separator must be followed by a country part. A bare language
     * takes the device's country, e.g. "de" on a US device gives de_US.
     */
    public static Locale createLocale(final String localeString) {
        Log.e("LOCALE", Locale.getDefault().toString());
        if (localeString == null || localeString.isEmpty()) return null;
        String newLocale;
        if (localeString.contains("no")) {
            newLocale = localeString.replace("no", "nb");
        } else {

            newLocale = localeString;

        }

        if (newLocale.equals("ar")) {
            return new Locale("ar", "DZ");
        }

        Locale defLoc = Resources.getSystem().getConfiguration().locale;

        //Get Country from default locale anyway
        String backendCountry = defLoc.getCountry();
        if (localeString.contains("-") || newLocale.contains("_")) {
            String[] split = newLocale.split(newLocale.contains("-") ? "-" : "_");

            newLocale = split[0].toLowerCase();//language
            backendCountry = split[1].toUpperCase();//country
        }
        Log.e("LOCALE","country "+backendCountry);

        return new Locale(newLocale, backendCountry);
    }

    public static boolean isUsOrUk() {
        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();

        Locale first = localeList.get(0);

        try {
            // Uses the device's first locale: true for ISO3 country USA, GBR or mmr in any case. A
            // locale with no three-letter code throws MissingResourceException, which ends in
            // false.
            boolean is = first.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country()) || first.getISO3Country().equalsIgnoreCase(Locale.UK.getISO3Country())
                    || first.getISO3Country().equalsIgnoreCase("mmr");

            return is;
        } catch (MissingResourceException e) {


        }


        return false;
    }

    public static Context wrapContext(Context context) {
        String newLocale = "ar";
        Locale loc = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        if (loc == null) {
            loc = LocaleListCompat.getDefault().get(0);
        }
        // An Arabic first locale is re-applied as ar_DZ through setLocaleContext; for any other
        // locale the null string makes setLocaleContext return the context unchanged.
        if (loc != null && loc.getLanguage().equals("ar")) {
            return setLocaleContext(context, newLocale);
        }else {
            return  setLocaleContext(context, null);
        }
    }

    public static Context setLocaleContext(Context context, String localeString) {
        Locale locale = createLocale(localeString);

        if (locale == null)
            return context;

        // Changes the process-wide default Locale, which getLanguageTag, getCurrentLanguage and
        // CurrencyUtils.formatPrice then read; the passed context's configuration is copied, not
        // changed, so only the returned context carries the new locale.
        Locale.setDefault(locale);
        defaultLocale = locale;
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        context = context.createConfigurationContext(config);
        return context;
    }

    public static boolean isDifferentLanguage(String langToCheck) {
        if (langToCheck == null) return false;

        boolean sameLanguage = false;

        // A tag with a separator is compared whole, ignoring case and dash versus underscore, e.g.
        // "en-us" matches en_US; a bare language is compared by language only, so "en" matches
        // en_GB and "de" does not.
        if (langToCheck.contains("-") || langToCheck.contains("_")) {
            String currentLangTag = LanguageUtil.getLanguageTag();
            if (currentLangTag == null) {
                sameLanguage = langToCheck == currentLangTag;
            } else {
                sameLanguage = langToCheck.replace("-", "_").equalsIgnoreCase(currentLangTag.replace("-", "_"));
            }
        } else {
            langToCheck = LanguageUtil.stripRegion(langToCheck);
            String currentLang = LanguageUtil.stripRegion(getCurrentLanguage());
            if (langToCheck == null) {
                sameLanguage = currentLang == null;
            } else {
                sameLanguage = langToCheck.equals(currentLang);
            }
        }

        return !sameLanguage;
    }
    //endregion

    //region instance methods
    public final Locale getLocale() {
        // contextRef must hold a live context; the locale comes from that context's configuration
        // and can differ from Locale.getDefault().
        LocaleListCompat locales = ConfigurationCompat.getLocales(contextRef.get().getResources().getConfiguration());
        return locales.get(0);
    }

    public final String getSavedLanguage() {
        Context context = contextRef.get();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("lang", null);
    }

    public final boolean isRtl() {
        // True only for the language codes iw and ar.
        return getLocale().getLanguage().equals("iw") || getLocale().getLanguage().equals("ar");
    }

    public final void saveLanguage(final String locale) {
        Context context = contextRef.get(), baseContext;
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread. Both writes use the same context, so
        // "lang", which getSavedLanguage reads back, and "base" end up in the same preferences
        // file with the same value.
        prefs.edit().putString("lang", locale).commit();

        baseContext = contextRef.get();
        SharedPreferences basePrefs = baseContext.getSharedPreferences(baseContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        basePrefs.edit().putString("base", locale).commit();
    }

    public final void showRestartDialog(final Context context, final String language) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context, 0);
        alertDialogBuilder.setMessage(R.string.profile_user_locale_tips);
        alertDialogBuilder.setPositiveButton(R.string.profile_need_to_restart_button,
                new DialogClickListener(this, context, language, 0));
        // the dialog cannot be dismissed without pressing the button
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();
    }
    //endregion
}
