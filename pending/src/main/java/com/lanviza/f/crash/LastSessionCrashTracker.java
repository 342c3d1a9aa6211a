package com.lanviza.f.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.core.ApplyUrlClickListener;
import com.lanviza.utils.view.ScreenSnapshot;

public class LastSessionCrashTracker extends ApplyUrlClickListener {

    /**
     * The crash flag is consumed on first read; the crash time is never removed.
     */
    private static final String KEY_DID_CRASH = "lanviza.didLastSessionCrash";
    private static final String KEY_CRASHED_TIME = "lanviza.lastSessionCrashedTime";
    private Boolean crashedCache = null;

    @Override
    public void onSessionEnd() {
        reset();
    }

    /**
     * Returns -1 when no crash was ever recorded or the context is null.
     */
    public long getLastSessionCrashedTime(Context context) {
        if (context == null) {
            Log.d(LogTags.TAG, "lastSessionCrashedTime: Context cannot be null");
            return -1;
        }
        SharedPreferences pref = getPreferences(context);
        return pref.getLong(KEY_CRASHED_TIME, -1);
    }

    public boolean didLastSessionCrash(Context context) {
        if (context == null) {
            Log.d(LogTags.TAG, "didLastSessionCrash: Context cannot be null");
            return false;
        }
        // The stored flag is read once and removed. Later calls in this process return the cached
        // value, and the next process sees false unless a new crash is recorded.
        if (crashedCache == null) {
            SharedPreferences pref = getPreferences(context);
            crashedCache = pref.getBoolean(KEY_DID_CRASH, false);
            pref.edit().remove(KEY_DID_CRASH).apply();
        }
        return crashedCache;
    }

    public void reset() {
        // After reset, calls return false without reading preferences.
        crashedCache = Boolean.FALSE;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("lanviza.preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void onCrash(Context applicationContext, ScreenSnapshot exception) {
        if (applicationContext == null) {
            Log.d(LogTags.TAG, "onCrash: Context cannot be null");
            return;
        }
        // Clearing the cache makes the next read go back to the flag written below.
        crashedCache = null;
        SharedPreferences pref = getPreferences(applicationContext);
        // commit writes at once rather than in the background like apply, so the flag is stored
        // before the crashing process goes away.
        pref.edit().putBoolean(KEY_DID_CRASH, true).putLong(KEY_CRASHED_TIME, System.currentTimeMillis()).commit();
    }

    @Override
    public void onSessionStart(Context applicationContext) {
        // Reading here consumes the stored flag at session start, before a crash in this session
        // can write a new one.
        didLastSessionCrash(applicationContext);
    }

}
