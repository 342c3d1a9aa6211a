/*
 * Supplies the OkHttpClient by pulling the preferences service, event bus, events wrapper, API
 * service and consents helper from their providers and passing them to provideHttpClient in that
 * order. checkNotNullFromProvides throws if the result is null. Each get() call fetches all five
 * dependencies again and builds a new client; this class keeps nothing between calls.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper
import com.zalvadex.mobile.core.service.SystemPreferencesService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import net.engio.mbassy.bus.MBassador
import okhttp3.OkHttpClient

class NetworkModule_ProvideHttpClientFactory(
  private val module: NetworkModule,
  private val preferencesServiceProvider: Provider<SystemPreferencesService>,
  private val eventBusProvider: Provider<MBassador<Any>>,
  private val eventsWrapperProvider: Provider<EventsWrapper>,
  private val apiServiceProvider: Provider<ApiService>,
  private val mustApproveConsentsHelperProvider: Provider<MustApproveConsentsHelper>
) : Factory<OkHttpClient?> {
  override fun get(): OkHttpClient {
    return Preconditions.checkNotNullFromProvides(
        module.provideHttpClient(preferencesServiceProvider.get(), eventBusProvider.get(),
            eventsWrapperProvider.get(), apiServiceProvider.get(),
            mustApproveConsentsHelperProvider.get()))
  }
}
