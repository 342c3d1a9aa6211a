package com.zalvadex.mobile.android.core.service;

import android.content.Context;

import com.zalvadex.mobile.core.service.NetworkService;

import net.engio.mbassy.bus.MBassador;

/**
 * The NetworkService that BaseModule provides. NetworkService declares no members, so this holds
 * only what it is built with.
 */
public class AndroidNetworkService implements NetworkService {
    public final Context context;
    public final MBassador eventBus;

    public AndroidNetworkService(Context context, MBassador eventBus) {
        this.context = context;
        this.eventBus = eventBus;
    }
}
