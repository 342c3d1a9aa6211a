package com.lanviza.modules.sensors.scheduledSensors;

import com.lanviza.queue.EventQueue;

/**
 * Base class for sensors polled through collect. Each sensor adds its events to the queue it was
 * given.
 */
public abstract class ScheduledSensor {

    private final EventQueue queue;

    public ScheduledSensor(EventQueue queue) {
        this.queue = queue;
    }

    public abstract void collect();

    public EventQueue getQueue() {
        return queue;
    }
}
