/*
 * Event carrying an ApiServiceEventType, fixed at construction, that reports the API going offline
 * or online.
 */
package com.zalvadex.mobile.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.ApiServiceEventType;

public class ApiServiceEvent extends Event<Object> {

    public final ApiServiceEventType eventType;

    public ApiServiceEvent(ApiServiceEventType eventType) {
        this.eventType = eventType;
    }
}
