/*
 * Runnable for one upload attempt on a transport context. It first runs a DispatchingCallback over
 * the event store through the uploader's guard, then checks the active network. Without a
 * connection it runs ScheduleJobRetry under the guard; with one it calls uploader.a with the try
 * count. If the guard throws SynchronizationException, the scheduler is called directly with the
 * count raised by one. The supplied callback runs in finally on every path.
 */
package app.listeners;

import app.map.DispatchingCallback;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class UploadRunnable implements Runnable {
    public final Runnable callback;
    public final Uploader uploader;
    public final int tryCount;
    public final TransportContext transportContext;

    public UploadRunnable(Uploader uploader, TransportContext transportContext, int tryCount, Runnable callback) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.tryCount = tryCount;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TransportContext transportContext = this.transportContext;
        int tryCount = this.tryCount;
        Runnable callback = this.callback;
        Uploader uploader = this.uploader;
        try {
            SynchronizationGuard synchronizationGuard = uploader.f;
            EventStore eventStore = uploader.c;
            // A null store fails here with NullPointerException before the guard is used; that is
            // not a SynchronizationException, so it propagates once finally has run the callback.
            Objects.requireNonNull(eventStore);
            // The DispatchingCallback runs under the guard before connectivity is checked, so it
            // happens even when no upload follows.
            DispatchingCallback dispatchingCallback = new DispatchingCallback(eventStore, 29);
            ((SQLiteEventStore) synchronizationGuard).A(dispatchingCallback);
            // getActiveNetworkInfo returns null when no network is active, which is why the check
            // below tests for null before isConnected.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.a.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                // Without a connection, schedule another attempt instead of uploading now
                ScheduleJobRetry scheduleJobRetry = new ScheduleJobRetry(uploader, transportContext, tryCount);
                ((SQLiteEventStore) synchronizationGuard).A(scheduleJobRetry);
            } else {
                // Only reached with a connected network; the try count is passed through
                // unchanged, unlike the retry paths, which add one.
                uploader.a(transportContext, tryCount);
            }
        } catch (SynchronizationException unused) {
            ((JobInfoScheduler) uploader.d).a(transportContext, tryCount + 1, false);
            // The retry is scheduled directly rather than through ScheduleJobRetry because the
            // guard itself failed; returning here still lets finally run the callback.
            return;
        } finally {
            // Runs after success, after the offline retry and after a SynchronizationException, so
            // the caller learns in every case that this attempt has ended.
            callback.run();
        }
    }
}
