/*
 * Wraps the package's default SharedPreferences as a typed preference store that publishes a
 * PreferenceChangeEvent on the event bus after each write. Every put reads the old value first,
 * applies the edit, then publishes an event carrying old value, key and new value, so subscribers
 * see both sides of the change. Reads go straight to SharedPreferences, except getFloat and
 * getLong, which turn the type's MIN_VALUE into null to mark an absent value. The application
 * version name is looked up once, in the constructor.
 */
package com.zalvadex.mobile.android.core.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalvadex.mobile.core.event.PreferenceChangeEvent;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.libraries.model.api.service.PreferencesService;

import java.util.Map;
import java.util.Set;

import net.engio.mbassy.bus.MBassador;

public abstract class AndroidPreferencesService implements PreferencesService {

    /**
     * Stays null when the package lookup in the constructor fails.
     */
    public String versionName;
    public final SharedPreferences preferences;
    public final Context context;
    public final DataEncrypter encrypter;

    /**
     * Receives one PreferenceChangeEvent per put call.
     */
    public final MBassador eventBus;

    public AndroidPreferencesService(Context context, MBassador eventBus, DataEncrypter encrypter) {
        this.context = context;
        this.eventBus = eventBus;
        // Uses the package's default preferences file, shared with any other code that reads
        // PreferenceManager defaults for this context.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.encrypter = encrypter;
        try {
            // Flag 0 asks for basic package info only; a missing package leaves versionName null
            // and is only logged.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("APreferencesService", "Couldn't find version name", e);
        }
    }

    @Override
    public final boolean hasField(String key) {
        return this.preferences.contains(key);
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public final Boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public final Float getFloat(String key, Float defaultValue) {
        // Float.MIN_VALUE, the smallest positive float, marks absence: a null default maps to it,
        // and any result equal to it comes back as null. Example: getFloat(k, null) on a missing
        // key returns null, while getFloat(k, 2f) returns 2f.
        float fValue = preferences.getFloat(key, defaultValue == null ? Float.MIN_VALUE : defaultValue);
        if (fValue == Float.MIN_VALUE) {
            return null;
        }
        return fValue;
    }

    @Override
    public final Integer getInt(String key, Integer defaultValue) {
        // An absent key returns defaultValue as given, which may be null.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        // The 0 fallback is never used because presence was checked above; a value stored under
        // another type makes getInt throw ClassCastException.
        int value = preferences.getInt(key, 0);
        return value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void putString(String key, String value) {
        // The old value is read before the edit so the event can carry it, and it is null for a
        // missing key.
        String oldValue = preferences.getString(key, null);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply();
        PreferenceChangeEvent event = new PreferenceChangeEvent(oldValue, key, value);
        eventBus.publish(event);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void putBoolean(String key, boolean value) {
        // A missing key reports false as the old value, the same as a stored false.
        Boolean oldValue = getBoolean(key, false);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
        PreferenceChangeEvent event = new PreferenceChangeEvent(oldValue, key, value);
        eventBus.publish(event);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void putLong(String key, Long value) {
        // getLong maps absence to null, so oldValue is null for a missing key.
        Long oldValue = getLong(key, null);
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key instead of storing it, which keeps getLong's rule that null
        // means absent.
        if (value != null) {
            editor.putLong(key, value);
        } else {
            editor.remove(key);
        }
        editor.apply();
        PreferenceChangeEvent event = new PreferenceChangeEvent(oldValue, key, value);
        eventBus.publish(event);
    }

    @Override
    public final void putInt(String key, int value) {
        // The old value is -1 for a missing key, so an absent key and a stored -1 look the same in
        // the event.
        int oldValue = preferences.getInt(key, -1);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
        PreferenceChangeEvent event = new PreferenceChangeEvent(oldValue, key, value);
        eventBus.publish(event);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void putFloat(String key, float value) {
        // The old value goes through getFloat, so absence shows up as null.
        Float oldValue = getFloat(key, null);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
        PreferenceChangeEvent event = new PreferenceChangeEvent(oldValue, key, value);
        eventBus.publish(event);
    }

    @Override
    public final Map<String, ?> getAll() {
        return preferences.getAll();
    }

    @Override
    public final void registerOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void unregisterOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final String getApplicationVersionName() {
        return versionName;
    }

    @Override
    public final void putStringSet(String key, Set<String> stringSet) {
        // A missing key gives a null old set in the event.
        Set<String> oldValue = preferences.getStringSet(key, null);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, stringSet);
        editor.apply();
        PreferenceChangeEvent event = new PreferenceChangeEvent(oldValue, key, stringSet);
        eventBus.publish(event);
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> set) {
        return preferences.getStringSet(key, set);
    }

    @Override
    public final Long getLong(String key, Long defaultValue) {
        // Same absence marker as getFloat, using Long.MIN_VALUE. Example: a stored Long.MIN_VALUE
        // reads back as null, exactly like a missing key with a null default.
        long lValue = preferences.getLong(key, defaultValue == null ? Long.MIN_VALUE : defaultValue);
        if (lValue == Long.MIN_VALUE) {
            return null;
        }
        return lValue;
    }
}
