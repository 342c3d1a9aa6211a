/*
 * Empty generic base class that the event types here extend.
 */
package com.zalvadex.mobile.core.event;

public abstract class Event<Handler> {
}
