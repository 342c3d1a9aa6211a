/*
 * Critical section that calls JobInfoScheduler.a on the uploader's d member with the transport
 * context, the attempt number plus one and false, and returns null.
 */
package app.listeners;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ScheduleJobRetry implements SynchronizationGuard.CriticalSection {
    /**
     * Attempt count of the try that is giving up; execute forwards it incremented, so an attempt
     * of 2 is passed on as 3.
     */
    public final int attemptNumber;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public ScheduleJobRetry(Uploader uploader, TransportContext transportContext, int attemptNumber) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public final Object execute() {
        ((JobInfoScheduler) this.uploader.d).a(this.transportContext, this.attemptNumber + 1, false);
        return null;
    }
}
