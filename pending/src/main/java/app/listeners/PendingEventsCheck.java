/*
 * Critical section that a synchronization guard runs for one transport context. Kind 0 answers
 * whether any row in the events table belongs to that context. Any other kind hands an a_2 built
 * from the store and context to the store's f method and returns the result as an Iterable. Both
 * paths reach the store by casting the uploader's c member to SQLiteEventStore.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.a_2;
import com.google.android.datatransport.runtime.scheduling.persistence.b_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PendingEventsCheck implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext transportContext;
    /**
     * Picks the branch in execute: 0 returns a Boolean, every other value returns an Iterable, so
     * callers must cast the result to match the kind they passed.
     */
    public final int kind;

    public PendingEventsCheck(Uploader uploader, TransportContext transportContext, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0: {
                Boolean hasEvents;
                TransportContext transportContext = this.transportContext;
                SQLiteEventStore eventStore = (SQLiteEventStore) this.uploader.c;
                SQLiteDatabase database = eventStore.c();
                // The id lookup and the row query share one transaction; endTransaction in the
                // finally block closes it even if either step throws, and it is only marked
                // successful once both have finished.
                database.beginTransaction();
                try {
                    Long contextId = SQLiteEventStore.d(database, transportContext);
                    // A context with no stored id can have no events, so the query is skipped and
                    // the answer is false.
                    if (contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        b_2 cursorReader = new b_2(1);
                        // LIMIT 1 stops at the first matching row, so the check costs the same
                        // whether the context has one event or thousands.
                        hasEvents = (Boolean) SQLiteEventStore.E(eventStore.c().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), cursorReader);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return hasEvents;
            }
            default: {
                SQLiteEventStore eventStore = (SQLiteEventStore) this.uploader.c;
                a_2 loadEvents = new a_2(eventStore, this.transportContext, 1);
                return (Iterable) eventStore.f(loadEvents);
            }
        }
    }
}
