/*
 * Timer task that, on each run, adds an Event built with 0 to the queue and flushes it, unless it
 * is muted or has been asked to quit.
 */
package com.lanviza.engine;

import com.lanviza.events.Event;
import com.lanviza.queue.EventQueue;
import com.lanviza.executor.Muteable;
import com.lanviza.executor.Quittable;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask implements Muteable, Quittable {

    private boolean quitRequested = false;
    private EventQueue queue;
    private boolean muted = false;

    public HeartbeatTask(EventQueue queue) {
        this.queue = queue;
    }

    @Override
    public boolean isMuted() {
        return this.muted;
    }

    @Override
    public void mute() {
        this.muted = true;
    }

    @Override
    public void quit() {
        // Only sets a flag and does not cancel the TimerTask, so the timer keeps calling run,
        // which then returns without sending.
        this.quitRequested = true;
    }

    @Override
    public void run() {
        if (!muted && !quitRequested) {
            Event hb = new Event(0);
            queue.add(hb);
            queue.flush();
        }
    }

    @Override
    public void unmute() {
        this.muted = false;
    }

}
