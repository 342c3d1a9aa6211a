package com.zalvadex.mobile.driver.core.model;

/**
 * Immutable pair of user id and token for an anonymous session.
 */
public class AnonymousSession {

    public final Long userId;
    public final String token;

    public AnonymousSession(Long userId, Long appId, String token) {

        this.userId = userId;
        this.token = token;
    }
}
