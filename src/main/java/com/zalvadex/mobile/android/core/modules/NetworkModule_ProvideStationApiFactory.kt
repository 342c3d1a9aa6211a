/*
 * Supplies KotlinStationsApiService by taking a Retrofit from retrofitProvider and passing it to
 * provideStationApi; checkNotNullFromProvides throws if the module returns null, and each get()
 * repeats both steps.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.KotlinStationsApiService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideStationApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<KotlinStationsApiService> {
  override fun get(): KotlinStationsApiService {
    return Preconditions.checkNotNullFromProvides(module.provideStationApi(retrofitProvider.get()))
  }
}
