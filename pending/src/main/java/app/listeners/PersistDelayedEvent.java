/*
 * Critical section that computes a next-call time and stores it for one transport context. It
 * takes the value returned by the uploader's g.a(), adds the fixed delay, and passes the sum with
 * the context to the event store's f method inside a d_2. It returns null because the guard needs
 * no result.
 */
package app.listeners;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.d_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PersistDelayedEvent implements SynchronizationGuard.CriticalSection {
    public final long nextCallDelay;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public PersistDelayedEvent(Uploader uploader, TransportContext transportContext, long nextCallDelay) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.nextCallDelay = nextCallDelay;
    }

    @Override
    public final Object execute() {
        Uploader uploader = this.uploader;
        // The base value is read when execute runs, not when the object is built; for example a
        // base of 1000 and a delay of 500 give 1500.
        long nextCallTime = uploader.g.a() + this.nextCallDelay;
        SQLiteEventStore eventStore = (SQLiteEventStore) uploader.c;
        TransportContext transportContext = this.transportContext;
        d_2 update = new d_2(nextCallTime, transportContext);
        eventStore.f(update);
        return null;
    }
}
