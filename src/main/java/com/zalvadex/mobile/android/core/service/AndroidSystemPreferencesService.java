/*
 * Adds system-level settings to the Android preference store; SSL for the API server counts as
 * enabled whenever the api_server_ssl key has never been written.
 */
package com.zalvadex.mobile.android.core.service;

import android.content.Context;

import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.service.SystemPreferencesService;

import net.engio.mbassy.bus.MBassador;

public class AndroidSystemPreferencesService extends AndroidPreferencesService implements SystemPreferencesService {

    public AndroidSystemPreferencesService(Context context, MBassador eventBus, DataEncrypter encrypter) {
        super(context, eventBus, encrypter);
    }

    public final Boolean isSslEnabled() {
        return getBoolean("api_server_ssl", true);
    }
}
