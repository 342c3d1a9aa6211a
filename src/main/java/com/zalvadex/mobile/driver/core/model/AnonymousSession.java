package com.zalvadex.mobile.driver.core.model;

/**
 * Immutable socket id and uuid of an anonymous (one-time payment) charging session.
 */
public class AnonymousSession {

    public final Long socketId;
    public final String uuid;

    public AnonymousSession(Long socketId, Long stationId, String uuid) {

        this.socketId = socketId;
        this.uuid = uuid;
    }
}
