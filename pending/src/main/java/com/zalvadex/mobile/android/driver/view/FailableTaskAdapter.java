package com.zalvadex.mobile.android.driver.view;

import android.view.View;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiPredicate;
import org.apache.commons.lang3.function.FailableBooleanSupplier;

/**
 * One adapter for several callback interfaces. Each method casts primary, secondary and tertiary
 * to the types it expects, so a constructor call that does not match fails with ClassCastException
 * only when that method runs.
 */
public final class FailableTaskAdapter
    implements ObservableWebView.OnScrollChangedCallback, Continuation, Functions.FailableRunnable, Functions.FailableSupplier, FailableBooleanSupplier,
    SynchronizationGuard.CriticalSection
{
    // Selects which wrapped call getAsBoolean() performs
    public final int kind;

    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * This constructor always sets kind 0. Note that contentView goes to secondary and callback
     * goes to tertiary.
     */
    public FailableTaskAdapter(View view, ObservableWebView callback, View contentView)
    {
        this.kind = 0;
        this.primary = view;
        this.tertiary = callback;
        this.secondary = contentView;
    }

    public FailableTaskAdapter(Object failable, Object object, Object event, int kind)
    {
        this.kind = kind;
        primary = failable;
        secondary = object;
        tertiary = event;
    }

    @Override
    public Object execute()
    {
        // Stores the event first, then schedules work for the same transport context. Always
        // returns null.
        DefaultScheduler defaultScheduler = (DefaultScheduler) primary;
        ((SQLiteEventStore) defaultScheduler.d).p((TransportContext) secondary, (EventInternal) tertiary);
        ((JobInfoScheduler) defaultScheduler.a).a((TransportContext) secondary, 1, false);
        return null;
    }

    @Override
    public Object then(Task task)
    {
        return CrashlyticsTasks.a((TaskCompletionSource) primary, (AtomicBoolean) secondary, (CancellationTokenSource) tertiary, task);
    }

    @Override
    public Object get()
    {
        return Functions.p((Functions.FailableBiFunction) primary, secondary, tertiary);
    }

    @Override
    public boolean getAsBoolean()
    {
        // Kind 5 goes through the Functions predicate. Every other kind, including 0, uses the
        // Failable path.
        switch (kind)
        {
            case 5:
                return Functions.d((Functions.FailableBiPredicate) primary, secondary, tertiary);
            default:
                return Failable.k((FailableBiPredicate) primary, secondary, tertiary);
        }
    }

    @Override
    public void run()
    {
        Functions.f((Functions.FailableBiConsumer) primary, secondary, tertiary);
    }
}
