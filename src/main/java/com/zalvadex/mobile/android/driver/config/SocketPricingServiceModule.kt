package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.PricingDetailsService
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.PricingDetailsServiceImpl
import dagger.Binds
import dagger.Module

@Module
abstract class SocketPricingServiceModule {

    /**
     * Requests for PricingDetailsService receive PricingDetailsServiceImpl, only where this module
     * is installed.
     */
    @Binds
    abstract fun bindPricingDetailsService(pricingDetailsService: PricingDetailsServiceImpl): PricingDetailsService
}
