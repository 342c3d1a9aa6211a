/*
 * Event carrying a single payload string, fixed at construction.
 */
package com.zalvadex.mobile.core.event;

public class PushNotificationEvent extends Event<Object> {
    public final String payload;

    public PushNotificationEvent(String payload) {
        this.payload = payload;
    }
}
