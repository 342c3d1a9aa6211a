/*
 * Event carrying a WebSocketEventType in a public field that stays null until a caller sets it.
 */
package com.zalvadex.mobile.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.WebSocketEventType;

public class WebSocketEvent extends Event<Object> {

    public WebSocketEventType eventType;

}
