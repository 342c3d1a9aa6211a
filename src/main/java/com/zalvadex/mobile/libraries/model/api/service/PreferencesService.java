/*
 * Declares typed read and write access to key-value settings: each getter takes a key and a
 * default to fall back on, alongside a key presence check, a map snapshot of every entry, the
 * application version name, and change listeners that use Android's SharedPreferences listener
 * type.
 */
package com.zalvadex.mobile.libraries.model.api.service;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public interface PreferencesService {
    Boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    String getString(String key, String defValue);

    void putString(String key, String value);

    Float getFloat(String key, Float defaultValue);

    void putFloat(String key, float value);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    void putStringSet(String key, Set<String> stringSet);

    Long getLong(String key, Long defaultValue);

    void putLong(String key, Long value);

    Integer getInt(String key, Integer defaultValue);

    void putInt(String key, int value);

    boolean hasField(String key);

    Map<String, ?> getAll();

    String getApplicationVersionName();

    void registerOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    /**
     * Unregistering needs the same listener instance that was registered.
     */
    void unregisterOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);
}
