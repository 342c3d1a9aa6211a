package com.zalvadex.mobile.android.testing;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's side of Firebase Analytics, whose servers are a host: the events the app hands over, in order, each
 * with its parameters.
 */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {

    /** One event handed to Firebase Analytics. */
    public static final class Logged {
        public final String name;
        public final Bundle params;

        Logged(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final List<Logged> LOGGED = new ArrayList<>();

    @Implementation
    public void logEvent(String name, Bundle params) {
        LOGGED.add(new Logged(name, params == null ? null : new Bundle(params)));
    }

    /** The events logged so far under this name. */
    public static List<Logged> named(String name) {
        List<Logged> found = new ArrayList<>();
        for (Logged logged : LOGGED) {
            if (logged.name.equals(name)) found.add(logged);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        LOGGED.clear();
    }
}
