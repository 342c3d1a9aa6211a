/*
 * Timer task that sends a single StartupEvent. Each run builds a new event, and once that event
 * reports ready, adds it to the queue, flushes the queue and quits.
 */
package com.lanviza.engine;

import com.lanviza.events.StartupEvent;
import com.lanviza.queue.EventQueue;
import com.lanviza.executor.Muteable;
import com.lanviza.executor.Quittable;

import java.util.TimerTask;

/**
 * we need this class only to send StartupEvent and delete this immediately
 */
class StartupTask extends TimerTask implements Muteable, Quittable {

    private boolean quitRequested = false;
    private final EventQueue queue;
    private boolean muted = false;


    public StartupTask(EventQueue queue) {
        this.queue = queue;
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
        // Cancelling the TimerTask stops further scheduled runs, so a repeating schedule keeps
        // retrying only until the event is ready or quit is called.
        this.cancel();
    }

    @Override
    public void run() {
        if (!muted && !quitRequested) {
            StartupEvent startupEvent = new StartupEvent();
            if (startupEvent.isReady()) {
                queue.add(startupEvent);
                queue.flush();
                // then cancel timer
                quit();
            }
        }
    }

    @Override
    public void unmute() {
        muted = false;
    }
}
