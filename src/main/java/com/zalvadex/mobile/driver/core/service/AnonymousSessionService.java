package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.driver.core.model.AnonymousSession;

/**
 * The anonymous (one-time payment) charging session kept on the device.
 */
public interface AnonymousSessionService
{
    AnonymousSession getSession();

    boolean hasSession();

    boolean hasSocketId(Long socketId);

    void saveSession(Long socketId, Long stationId, String uuid);

    void clearSession();
}
