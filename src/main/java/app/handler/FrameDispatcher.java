/*
 * Choreographer frame callback whose behaviour depends on kind. For kind 0 it resumes a waiting
 * continuation on the main dispatcher, handing it the frame time in nanoseconds. For any other
 * kind it just runs the stored task and ignores the frame time.
 */
package app.handler;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    /**
     * Holds a CancellableContinuationImpl for kind 0 and a plain Runnable otherwise; kind 0 casts
     * it, so any other object there fails with ClassCastException.
     */
    public final Runnable task;
    public final int kind;

    public FrameDispatcher(Runnable task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        Runnable task = this.task;
        switch (this.kind) {
            case 0:
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                // Resumes the waiting continuation on the main dispatcher with the frame time
                Long frameTime = Long.valueOf(frameTimeNanos);
                ((CancellableContinuationImpl) task).resumeUndispatched(mainDispatcher, frameTime);
                return;
            default:
                task.run();
                return;
        }
    }
}
