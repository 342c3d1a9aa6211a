/*
 * Event with no fields, so subscribers react to its class alone.
 */
package com.zalvadex.mobile.core.event;

public class LocationChangeEvent extends Event<Object> {

}
