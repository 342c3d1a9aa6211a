/*
 * Adapts a Choreographer to the Executor interface: execute never runs the command itself but
 * wraps it with 1 in a FrameDispatcher and posts that as a frame callback.
 */
package choreographer;

import android.view.Choreographer;

import app.handler.FrameDispatcher;

import java.util.concurrent.Executor;

public final class ChoreographerExecutor implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        this.choreographer.postFrameCallback(new FrameDispatcher(command, 1));
    }
}
