/*
 * Event recording a preference key with its old and new values; the constructor takes the old
 * value first, then the key, then the new value.
 */
package com.zalvadex.mobile.core.event;

public class PreferenceChangeEvent extends Event<Object> {
    public final String key;
    public final Object oldValue;
    public final Object newValue;

    public PreferenceChangeEvent(Object oldValue, String key, Object newValue) {
        this.key = key;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
