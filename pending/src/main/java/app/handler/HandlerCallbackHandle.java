/*
 * Wraps a handler context and a runnable so that dispose calls removeCallbacks with that same
 * runnable on the context's c member; the runnable must be the identical instance that was posted.
 */
package app.handler;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerCallbackHandle
        implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable callback;

    public HandlerCallbackHandle(HandlerContext handlerContext, Runnable callback) {
        this.handlerContext = handlerContext;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        this.handlerContext.c.removeCallbacks(this.callback);
    }
}
