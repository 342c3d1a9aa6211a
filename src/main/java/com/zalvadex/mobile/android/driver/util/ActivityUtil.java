/*
 * Static helpers for Android screens. They read extras by checking a saved Bundle first and the
 * Intent's extras second, find the Activity behind a Context, and test the layout direction.
 */
package com.zalvadex.mobile.android.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

public abstract class ActivityUtil {
    /**
     * A non-null value in the bundle wins; the intent is consulted only when the bundle is null or
     * yields nothing for the key.
     */
    public static Serializable getSerializableExtra(Intent intent, Bundle bundle, String key) {
        Serializable value = null;

        if (bundle != null) {
            value = bundle.getSerializable(key);
        }

        if (value == null && intent != null && intent.getExtras() != null) {
            value = intent.getExtras().getSerializable(key);
        }

        return value;
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity. A chain that ends in
     * a context that is neither a wrapper nor an Activity returns null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    public static String getStringExtra(Intent intent, Bundle bundle, String key) {
        String value = null;

        if (bundle != null) {
            value = bundle.getString(key);
        }

        if (value == null && intent != null && intent.getExtras() != null) {
            value = intent.getExtras().getString(key);
        }

        return value;
    }

    /**
     * containsKey is checked because getLong returns 0 for a missing key. When neither source has
     * the key, the result is -1, so it is never null.
     */
    public static Long getLongExtra(Intent intent, Bundle bundle, String key) {
        Long value = null;

        if (bundle != null && bundle.containsKey(key)) {
            value = bundle.getLong(key);
        }

        if (value == null && intent != null && intent.getExtras() != null && intent.getExtras().containsKey(key)) {
            value = intent.getExtras().getLong(key);
        }

        if (value == null) {
            value = -1l;
        }

        return value;

    }

    /**
     * In the bundle the key must be present to count, but the intent's getBoolean is read without
     * that check because it yields false for a missing key; with neither source the answer is
     * false.
     */
    public static boolean getBooleanExtra(Intent intent, Bundle bundle, String key) {
        Boolean value = null;

        if (bundle != null && bundle.containsKey(key)) {
            value = bundle.getBoolean(key);
        }

        if (value == null && intent != null && intent.getExtras() != null) {
            value = intent.getExtras().getBoolean(key);
        }

        return value != null && value;

    }
    /**
     * True when the context's current configuration lays out views right to left.
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
