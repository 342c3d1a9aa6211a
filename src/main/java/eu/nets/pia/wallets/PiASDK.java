package eu.nets.pia.wallets;

import android.app.Activity;

/** Knows which of the SDK's screens runs now, if any. */
public final class PiASDK {
    private static Activity currentRunningActivity;

    private PiASDK() {
    }

    public static void setCurrentRunningActivity(Activity activity) {
        currentRunningActivity = activity;
    }

}
