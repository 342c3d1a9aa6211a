package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.core.modules.NetworkModule;
import com.zalvadex.mobile.android.driver.config.BaseModule;
import com.zalvadex.mobile.android.driver.config.ConfigModule;
import com.zalvadex.mobile.android.driver.config.ServiceModule;
import com.zalvadex.mobile.android.driver.config.VehicleModule;

/**
 * Holds the modules the component uses. Every field is public and starts null until assigned.
 */
public final class DaggerZalvadexApplication_ApplicationComponent$Builder {
    public VehicleModule vehicleModule;

    public BaseModule baseModule;

    public NetworkModule networkModule;

    public ConfigModule configModule;

    public ServiceModule serviceModule;
}
