/*
 * Periodic task that keeps a touch listener installed on every root window. Each run, under the
 * session's monitor, it drops all TouchListener entries from the session's mutables and tasks. It
 * then installs a fresh listener on each window WindowResolver returns and registers it with the
 * session, so that session-wide mute and quit reach it. A LogEvent is queued only when the number
 * of windows with listeners changes between runs.
 */
package com.lanviza.engine;

import android.util.Log;
import android.view.View;

import com.lanviza.LogTags;
import com.lanviza.config.Options;
import com.lanviza.events.LogEvent;
import com.lanviza.modules.capture.HiddenViews;
import com.lanviza.modules.capture.TouchListener;
import com.lanviza.queue.EventQueue;
import com.lanviza.executor.Muteable;
import com.lanviza.executor.Quittable;
import com.lanviza.util.views.WindowResolver;

import java.util.TimerTask;

@SuppressWarnings("FieldCanBeLocal")
public class TouchListenerTask extends TimerTask implements Muteable, Quittable {
    final EventQueue queue;
    final Options options;
    final HiddenViews viewFilter;

    private boolean quitRequested = false;
    private boolean muted = false;
    private int windowCount = 0;

    final Session session;

    public TouchListenerTask(final Session session, EventQueue queue, Options options, HiddenViews viewFilter) {
        this.session = session;
        this.queue = queue;
        this.options = options;
        this.viewFilter = viewFilter;
    }

    /**
     * Returns null when installation throws anything, and the caller then skips that window. The
     * provider reads options and viewFilter on each call rather than copying values at install
     * time.
     */
    private TouchListener installListener(View window) {
        try {
            return TouchListener.installTouchListener(window, queue, new TouchListener.TouchListenerStateProvider() {
                @Override
                public float getVideoScaling() {
                    return options.getVideoScaling();
                }

                @Override
                public boolean isHiddenInLayout(View view) {
                    return viewFilter.shouldMask(view);
                }

                @Override
                public boolean isRecordingViewTree() {
                    return options.isRecordingViewTree();
                }

                @Override
                public boolean isScrollEventsEnabled() {
                    return options.isScrollEventsEnabled();
                }

                @Override
                public boolean isUserInteractionsEnabled() {
                    return options.isUserInteractionsEnabled();
                }
            });
        } catch (Throwable th) {
            Log.w(LogTags.TAG, "Cannot install touch listener", th);
            return null;
        }
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void mute() {
        muted = true;
    }

    @Override
    public void quit() {
        quitRequested = true;
    }


    @Override
    public void run() {
        // Skips the work while muted, after quit, or once the session is no longer running, for
        // example after the session length limit has passed.
        if (muted || quitRequested || !session.isRunning()) {
            return;
        }

        // Locks the same monitor as Session's synchronized registry methods, so mute or quit from
        // another thread cannot interleave with the remove-and-reinstall below.
        synchronized (session) {
            View windows[] = WindowResolver.getRootViews();
            if (windows == null) {
                return;
            }

            // Remove all touch listeners from session, but do not report to event queue.
            session.removeMutablesOfType(TouchListener.class);
            session.removeTasksOfType(TouchListener.class);

            // Now add new listeners to newly discovered windows
            int windowCount = 0;
            for (View window : windows) {
                TouchListener listener = installListener(window);
                if (null != listener) {
                    // If the session holds no other mutables after the removal above, isMuted
                    // returns true and the new listener starts muted.
                    if (session.isMuted()) {
                        listener.mute();
                    }
                    this.session.addMutable(listener);
                    this.session.addTask(listener);
                    windowCount++;
                }
            }

            // For example, going from one window to two queues "Listening touches: 2 windows",
            // while an unchanged count queues nothing.
            if (this.windowCount != windowCount) {
                this.queue.add(new LogEvent(LogEvent.EventCategory.I, "Listening touches: " + windowCount + " windows"));
            }
            this.windowCount = windowCount;
        }
    }

    @Override
    public void unmute() {
        muted = false;
    }
}
