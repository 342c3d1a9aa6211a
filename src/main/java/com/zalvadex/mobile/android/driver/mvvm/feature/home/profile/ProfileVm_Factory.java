/*
 * Produces ProfileVm instances for Dagger from seven dependency sources. It resolves all of them
 * on each get() call and returns a new view model. The constructor takes its parameters in a
 * different order from the fields and from the view model's arguments: the application context and
 * coupon service come first, while get() passes the context last and the coupon service fourth.
 * Callers wiring this factory must follow the constructor's own order, and get() then rearranges
 * the values.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.service.InitialLoadingService;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CouponService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileVm_Factory implements Factory<ProfileVm> {
    public final Provider<AuthenticationService> authenticationServiceProvider;
    public final Provider<ConfigurationManager> configurationManagerProvider;
    public final Provider<CustomerBillingAccountService> billingAccountServiceProvider;
    /**
     * Unlike the other sources, this one is a dagger.internal.Provider rather than a
     * javax.inject.Provider, so the caller must pass that type.
     */
    public final dagger.internal.Provider<CouponService> couponServiceProvider;
    public final Provider<ApplicationDisplayFactory> displayFactoryProvider;
    public final Provider<InitialLoadingService> initialLoadingServiceProvider;
    public final BaseModule_ProvideAppContextFactory appContextProvider;

    /**
     * The first two parameters are the context factory and the coupon source; a caller following
     * the field order instead would not compile, since the types differ.
     */
    public ProfileVm_Factory(
            BaseModule_ProvideAppContextFactory appContextProvider,
            dagger.internal.Provider<CouponService> couponServiceProvider,
            Provider<AuthenticationService> authenticationServiceProvider,
            Provider<ConfigurationManager> configurationManagerProvider,
            Provider<CustomerBillingAccountService> billingAccountServiceProvider,
            Provider<ApplicationDisplayFactory> displayFactoryProvider,
            Provider<InitialLoadingService> initialLoadingServiceProvider) {
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.billingAccountServiceProvider = billingAccountServiceProvider;
        this.couponServiceProvider = couponServiceProvider;
        this.displayFactoryProvider = displayFactoryProvider;
        this.initialLoadingServiceProvider = initialLoadingServiceProvider;
        this.appContextProvider = appContextProvider;
    }

    @Override
    public ProfileVm get() {
        return new ProfileVm(
                authenticationServiceProvider.get(),
                configurationManagerProvider.get(),
                billingAccountServiceProvider.get(),
                couponServiceProvider.get(),
                displayFactoryProvider.get(),
                initialLoadingServiceProvider.get(),
                appContextProvider.get());
    }

}
