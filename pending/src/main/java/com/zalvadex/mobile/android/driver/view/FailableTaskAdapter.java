package com.zalvadex.mobile.android.driver.view;

import android.view.View;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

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
        ((DefaultScheduler) primary).schedule((TransportContext) secondary, (EventInternal) tertiary, error -> { });
        return null;
    }

    @Override
    public Object then(Task task)
    {
        // The first task to finish settles the source; the second one cancels the other task.
        if (task.isSuccessful()) ((TaskCompletionSource) primary).trySetResult(task.getResult());
        else if (task.getException() != null) ((TaskCompletionSource) primary).trySetException(task.getException());
        else if (((AtomicBoolean) secondary).getAndSet(true)) ((CancellationTokenSource) tertiary).cancel();
        return Tasks.forResult(null);
    }

    @Override
    public Object get()
    {
        return Functions.apply((Functions.FailableBiFunction) primary, secondary, tertiary);
    }

    @Override
    public boolean getAsBoolean()
    {
        // Kind 5 goes through the Functions predicate. Every other kind, including 0, uses the
        // Failable path.
        switch (kind)
        {
            case 5:
                return Functions.test((Functions.FailableBiPredicate) primary, secondary, tertiary);
            default:
                return Failable.test((FailableBiPredicate) primary, secondary, tertiary);
        }
    }

    @Override
    public void run()
    {
        Functions.accept((Functions.FailableBiConsumer) primary, secondary, tertiary);
    }
}
