/*
 * Base for WebSocket connections: subclasses implement connect and disconnect and use the four
 * shared services that member injection places in the public fields.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import javax.inject.Inject;

/**
 * WebSocket API service abstraction
 */
public abstract class WebSocketService
{

    /**
     * Stays null until member injection has run on the subclass instance.
     */
    @Inject
    public SystemPreferencesService preferencesService;

    @Inject
    public ApiService apiService;

    @Inject
    public TokenService tokenService;

    @Inject
    public ConfigurationManager configurationManager;

    public abstract void connect();

    public abstract void disconnect();
}
