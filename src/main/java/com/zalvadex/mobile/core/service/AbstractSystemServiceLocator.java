package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

import java.lang.ref.WeakReference;

import net.engio.mbassy.bus.MBassador;

/**
 * Holds the shared service instances as public fields. eventServiceReference is a weak reference
 * to the event bus, so it does not by itself keep the bus alive.
 */
public abstract class AbstractSystemServiceLocator implements SystemServiceLocator {
    public MBassador eventBus;
    public ServiceProviderManager serviceProviderManager;
    public ApiService apiService;
    public AnonymousSessionService anonymousSessionService;
    public TokenService tokenService;
    public AuthenticationService authenticationService;
    public LocationService locationService;
    public WebSocketService webSocketService;
    public SystemPreferencesService systemPreferencesService;
    public ApplicationDisplayFactory applicationDisplayFactory;

    public static WeakReference eventServiceReference;
}
