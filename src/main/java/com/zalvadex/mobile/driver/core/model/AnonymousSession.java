package com.zalvadex.mobile.driver.core.model;

/**
 * Immutable socket, station and uuid of a guest (one-time payment) charging session.
 */
public class AnonymousSession {

    public final Long socketId;
    public final Long stationId;
    public final String uuid;

    public AnonymousSession(Long socketId, Long stationId, String uuid) {

        this.socketId = socketId;
        this.stationId = stationId;
        this.uuid = uuid;
    }
}
