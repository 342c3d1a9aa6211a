/*
 * Collects named custom events and forwards each name to an EventQueue at most once. Events
 * recorded before attachQueue is called wait in pendingEvents. Once a queue is attached,
 * attachQueue drains them, and later record calls go straight through sendOnce. The pendingEvents
 * set is also the lock that guards both sets and the queue reference, and sentEvents remembers the
 * names already delivered.
 */
package com.lanviza.engine;

import com.lanviza.events.CustomEvent;
import com.lanviza.queue.EventQueue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventBuffer {

    /**
     * Also the monitor for every method that reads or changes this object's state. Recording a
     * name that is already held here keeps the first entry and its params, because HashSet.add
     * does not replace an equal element.
     */
    private final HashSet<BufferedEvent> pendingEvents = new HashSet<BufferedEvent>();
    private final HashSet<BufferedEvent> sentEvents = new HashSet<BufferedEvent>();
    private EventQueue queue;

    @SuppressWarnings("WeakerAccess")
    public class BufferedEvent {
        public final String name;
        public final Map<String, String> params;

        public BufferedEvent(String name) {
            this.name = name;
            params = null;
        }

        public BufferedEvent(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }

        /**
         * Equality and hashing use only the name, so two events with the same name but different
         * params count as one in both sets.
         */
        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        @Override
        public boolean equals(Object o) {
            if (o instanceof BufferedEvent) {
                return name.equals(((BufferedEvent) o).name);
            }

            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    public void attachQueue(EventQueue queue) {
        synchronized (pendingEvents) {
            this.queue = queue;
            if (pendingEvents.size() > 0) {
                // Pending events are forwarded in HashSet iteration order, not in the order they
                // were recorded.
                for (BufferedEvent event : pendingEvents) {
                    sendOnce(event);
                }
                pendingEvents.clear();
            }
        }
    }

    public void recordEvent(String name) {
        synchronized (pendingEvents) {
            if (queue == null) {
                pendingEvents.add(new BufferedEvent(name));
            } else {
                sendOnce(new BufferedEvent(name));
            }
        }
    }

    public void recordEventWithData(String name, Map<String, String> parameters) {
        synchronized (pendingEvents) {
            if (queue == null) {
                pendingEvents.add(new BufferedEvent(name, parameters));
            } else {
                sendOnce(new BufferedEvent(name, parameters));
            }
        }
    }

    /**
     * Callers must hold the pendingEvents lock and have a non-null queue. The name is marked as
     * sent only after queue.add returns, so if that call throws, the name can still be sent later.
     */
    private void sendOnce(BufferedEvent bufferedEvent) {
        if (sentEvents.contains(bufferedEvent)) {
            return;
        }

        queue.add(new CustomEvent(bufferedEvent.name, bufferedEvent.params));

        sentEvents.add(bufferedEvent);
    }

    public Set<String> getSentEventNames() {
        synchronized (pendingEvents) {
            Set<BufferedEvent> events = Collections.unmodifiableSet(sentEvents);
            HashSet<String> results = new HashSet<String>();
            for (BufferedEvent e : events) {
                results.add(e.name);
            }
            return results;
        }
    }

    public Set<String> getPendingEventNames() {
        synchronized (pendingEvents) {
            Set<BufferedEvent> events = Collections.unmodifiableSet(pendingEvents);
            HashSet<String> results = new HashSet<String>();
            for (BufferedEvent e : events) {
                results.add(e.name);
            }
            return results;
        }
    }
}
