package com.zalvadex.mobile.android.core.wizard;

/**
 * Told once when the current step has passed its validation.
 */
public interface IsValidCallback {
    void isValid();
}
