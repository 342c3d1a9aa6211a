/*
 * Supplies Retrofit by pulling the preferences service and the OkHttpClient from their providers
 * and passing them to provideRetrofitClient, which returns the result with no null check; the
 * client provider is typed as dagger.internal.Provider.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.service.SystemPreferencesService
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class NetworkModule_ProvideRetrofitClientFactory(
  private val module: NetworkModule,
  private val preferencesServiceProvider: Provider<SystemPreferencesService>,
  private val httpClientProvider: dagger.internal.Provider<OkHttpClient>
) : Factory<Retrofit> {
  override fun get(): Retrofit {
    return module.provideRetrofitClient(preferencesServiceProvider.get(), httpClientProvider.get())
  }
}
