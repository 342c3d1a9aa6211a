/*
 * Abstract generic Event subtype adding no members of its own.
 */
package com.zalvadex.mobile.core.event;

public abstract class PageEvent<Handler> extends Event<Handler> {
}
