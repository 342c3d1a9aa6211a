/*
 * Event kinds for the web socket; its only value reports a completed reconnection.
 */
package com.zalvadex.mobile.driver.core.model;

public enum WebSocketEventType
{
	SOCKET_RECONNECTED;
}
