/*
 * Holds the state of one recording session: the API key, the event transport, a timer, the start
 * time, and two registries of objects that can be muted or stopped. start normalises the endpoint,
 * builds the transport through the factory and creates the timer. isRunning then reports true
 * until quit is called or the configured session length has passed. mute, unmute and isMuted fan
 * out over the mutables set, while quit stops the timer and shuts down the tasks, stopping an
 * EventQueue last. The registry methods and quit share this object's monitor, which
 * TouchListenerTask also locks on.
 */
package com.lanviza.engine;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.config.Options;
import com.lanviza.net.transport.EventTransport;
import com.lanviza.net.transport.EventTransportFactory;
import com.lanviza.queue.EventQueue;
import com.lanviza.util.PathUtils;
import com.lanviza.executor.Muteable;
import com.lanviza.executor.Quittable;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

public class Session implements Muteable, Quittable {

    /**
     * Computed once when the class loads, so every session in the process shares the same value.
     */
    public static final String ANONYMOUS_ID = "anonymous-" + System.currentTimeMillis();

    private EventTransport eventSender;
    private Options options;
    private Timer recorderTimer;
    private long startTime = 0;
    private boolean started = false;
    private String apiKey = null;
    /**
     * Five minutes in milliseconds (300000). isRunning compares against
     * options.getMaxSessionLength, not this field.
     */
    private long maxDuration = 5 * 60 * 1000;// in milliseconds
    private String sessionToken;
    private boolean enabled = true;

    private Set<Quittable> mutables = new HashSet<Quittable>();
    private Set<Muteable> tasks = new HashSet<Muteable>();

    /**
     * Copies only the API key and start time. The transport, timer, options, token and registries
     * start empty or at their defaults.
     */
    public Session(Session source) {
        apiKey = source.apiKey;
        startTime = source.startTime;
    }

    public void start(String apiKey, EventTransportFactory senderFactory, String endpoint) {
        this.apiKey = apiKey;
        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            endpoint = "http://" + endpoint + "/services/";
        }

        Log.d(LogTags.TAG, "Using " + PathUtils.displayUrl(endpoint) + " as our endpoint for events");

        eventSender = senderFactory.create(endpoint);

        // Until start runs, getRecorderTimer and getEventSender return null and isRunning is
        // false.
        recorderTimer = new Timer("lanviza-recorder");
        started = true;
    }

    public Timer getRecorderTimer() {
        return recorderTimer;
    }

    public Session() {
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public synchronized void addMutable(Quittable mutable) {
        this.mutables.add(mutable);
    }

    public synchronized void removeMutable(Quittable mutable) {
        this.mutables.remove(mutable);
    }

    /**
     * Matches subclasses too, because isAssignableFrom is used. Matches are collected first and
     * removed afterwards, since removing from the HashSet while iterating it would throw
     * ConcurrentModificationException.
     */
    public synchronized void removeMutablesOfType(Class<?> T) {
        HashSet<Quittable> mutablesToRemove = new HashSet<Quittable>();
        for (Quittable mutable : mutables) {
            if (T.isAssignableFrom(mutable.getClass())) {
                mutablesToRemove.add(mutable);
            }
        }

        for (Quittable mutableToRemove : mutablesToRemove) {
            mutables.remove(mutableToRemove);
        }
    }

    public synchronized void addTask(Muteable task) {
        this.tasks.add(task);
    }

    public synchronized void removeTask(Muteable task) {
        this.tasks.remove(task);
    }

    public synchronized void removeTasksOfType(Class<?> T) {
        HashSet<Muteable> tasksToRemove = new HashSet<Muteable>();
        for (Muteable task : tasks) {
            if (T.isAssignableFrom(task.getClass())) {
                tasksToRemove.add(task);
            }
        }

        for (Muteable taskToRemove : tasksToRemove) {
            tasks.remove(taskToRemove);
        }
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long duration) {
        maxDuration = duration;
    }

    public EventTransport getEventSender() {
        return this.eventSender;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getElapsedTime() {
        return System.currentTimeMillis() - this.startTime;
    }

    @SuppressWarnings("unused")
    public String getApiKey() {
        return this.apiKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRunning() {
        // A limit of -1 means no limit. With a limit of 300000 ms, the session stops counting as
        // running once 300000 ms have passed since startTime, even if quit was never called.
        if (options != null && options.getMaxSessionLength() != -1 && getElapsedTime() >= options.getMaxSessionLength()) {
            return false;
        }
        return this.started;
    }

    /**
     * Obtain mute status of session. Session is considered muted only if all mutables are muted.
     *
     * @return true iff all mutables are muted. False otherwise.
     */
    @Override
    public synchronized boolean isMuted() {
        // With no mutables registered the loop does nothing and the result is true.
        boolean muted = true;
        for (Quittable mutable : this.mutables) {
            muted = muted && mutable.isMuted();
        }
        return muted;
    }

    public void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public synchronized void mute() {
        for (Quittable mutable : this.mutables) {
            mutable.mute();
        }
    }

    @Override
    public synchronized void quit() {
        started = false;

        if (recorderTimer != null) {
            recorderTimer.cancel();
            recorderTimer.purge();
            recorderTimer = null;
        }

        mutables.clear();

        // Any EventQueue among the tasks is held back and quit only after every other task, so it
        // is the last to stop.
        EventQueue eq = null;
        for (Muteable task : tasks) {
            if (!(task instanceof EventQueue)) {
                task.quit();
            } else {
                eq = (EventQueue) task;
            }
        }
        if (eq != null) {
            eq.quit();
        }

        tasks.clear();
    }

    @Override
    public synchronized void unmute() {
        for (Quittable mutable : this.mutables) {
            mutable.unmute();
        }
    }

}
