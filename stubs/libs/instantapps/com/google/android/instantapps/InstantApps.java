package com.google.android.instantapps;

import android.content.Context;

/**
 * Stands in for Google's Instant Apps library (com.google.android.instantapps:instantapps, not served): Stripe asks it
 * whether the app runs as an instant app. Called members only; the answer is the platform's.
 */
public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
