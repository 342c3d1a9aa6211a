/*
 * One-shot timer task that ends a session once options.getMaxSessionLength milliseconds have
 * passed after scheduling. When it fires and has not been cancelled, it tells every
 * SessionStateListener, adds a SessionLengthReachedEvent to the queue and then calls the
 * LimitListener. expireQuietly does the same without adding the event. quit only sets the
 * cancelled flag, and reschedule puts a fresh task in place because a TimerTask cannot be
 * scheduled twice.
 */
package com.lanviza.engine;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.SessionStateListener;
import com.lanviza.config.Options;
import com.lanviza.events.SessionLengthReachedEvent;
import com.lanviza.queue.EventQueue;
import com.lanviza.executor.Muteable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SessionLimitTask extends TimerTask implements Muteable {

    public interface LimitListener {
        void onLimitReached();
    }

    private List<SessionStateListener> listeners;
    private Timer timer;
    private EventQueue queue;
    private Options options;
    private SessionLimitTask.LimitListener limitListener;
    private volatile boolean cancelled = false;

    /**
     * Returns the new task, which callers must keep in place of this one. Later quit calls on this
     * instance no longer affect what the timer has scheduled.
     */
    public SessionLimitTask reschedule() {
        synchronized (this) {
            quit();
            SessionLimitTask task = new SessionLimitTask(queue, options, timer, listeners, limitListener);
            timer.schedule(task, options.getMaxSessionLength());
            return task;
        }
    }

    public SessionLimitTask(EventQueue eventQueue, Options options, Timer timer,
                            List<SessionStateListener> listeners,
                            LimitListener limitListener) {
        this.queue = eventQueue;
        this.options = options;
        this.listeners = listeners;
        this.timer = timer;
        this.limitListener = limitListener;
    }

    public void schedule() {
        timer.schedule(this, options.getMaxSessionLength());
    }

    final public synchronized void expireAndReport() {
        handleLimit(true);
    }

    final public synchronized void expireQuietly() {
        handleLimit(false);
    }

    final private void handleLimit(boolean doReport) {
        // Set first, so a run already queued on the timer returns without reporting a second time.
        this.cancelled = true;
        Log.v(LogTags.TAG, "Session is longer than limit of " +
                Math.floor(options.getMaxSessionLength()) + " miliseconds");
        for (SessionStateListener sessionStateListener : listeners) {
            // The limit is divided by 1000, so a 300000 ms limit is reported as 300.
            sessionStateListener.onSessionLengthReached(options.getMaxSessionLength() / 1000);
        }

        if (doReport) {
            queue.add(new SessionLengthReachedEvent(options.getMaxSessionLength() / 1000));
        }

        limitListener.onLimitReached();
    }

    @Override
    final public synchronized void quit() {
        this.cancelled = true;
    }

    @Override
    final public synchronized void run() {
        if (cancelled) {
            return;
        }

        this.expireAndReport();
    }
}
