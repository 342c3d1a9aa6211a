/*
 * Event carrying one of the four fetch states defined by its nested enum, exposed through the type
 * field.
 */
package com.zalvadex.mobile.core.event;

public class InitializationEvent extends Event<Object> {
    public enum EventType {
        FETCH_BEGIN,
        FETCH_SUCCESS,
        FETCH_ERROR,
        FETCH_END
    }

    public final EventType type;

    public InitializationEvent(EventType type) {
        this.type = type;
    }
}
