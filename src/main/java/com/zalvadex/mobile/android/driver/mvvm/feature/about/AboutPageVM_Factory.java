/*
 * Dagger factory that builds a new AboutPageVM on every get() call. It takes a
 * ConfigurationManager and a ServiceProviderManager from their providers at that moment, so
 * whether instances are shared depends on how those providers are scoped.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.about;

import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutPageVM_Factory implements Factory<AboutPageVM> {
    public final Provider<ConfigurationManager> configurationManagerProvider;

    public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

    public AboutPageVM_Factory(Provider<ConfigurationManager> configurationManagerProvider,
            Provider<ServiceProviderManager> serviceProviderManagerProvider) {
        this.configurationManagerProvider = configurationManagerProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    }

    @Override
    public AboutPageVM get() {
        // Providers are queried in constructor parameter order, configuration manager first, and a
        // fresh view model is returned each time.
        return new AboutPageVM(configurationManagerProvider.get(), serviceProviderManagerProvider.get());
    }
}
