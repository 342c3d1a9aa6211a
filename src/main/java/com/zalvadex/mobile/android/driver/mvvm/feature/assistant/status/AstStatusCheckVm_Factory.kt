/*
 * Dagger factory that builds AstStatusCheckVm. On each get it reads the context, API service,
 * station service and driver preferences from their providers.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationServiceImpl_Factory
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import dagger.internal.Factory
import javax.inject.Provider

class AstStatusCheckVm_Factory(
    val contextProvider: BaseModule_ProvideAppContextFactory,
val apiServiceProvider: Provider<ApiService>,
val stationServiceProvider: StationServiceImpl_Factory,
val preferencesProvider: Provider<DriverPreferencesService>) : Factory<AstStatusCheckVm> {
    /**
     * Every call constructs a new view model; nothing is cached here.
     */
    override fun get(): AstStatusCheckVm {
        return AstStatusCheckVm(
            contextProvider.get(),
            apiServiceProvider.get(),
            stationServiceProvider.get() as StationService,
            preferencesProvider.get())
    }
}
