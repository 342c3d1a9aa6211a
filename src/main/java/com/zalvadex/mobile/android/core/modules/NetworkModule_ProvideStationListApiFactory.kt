/*
 * Supplies StationListApi by taking a Retrofit from retrofitProvider and calling
 * provideStationListApi on each get(); the result is returned with no null check.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.StationListApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideStationListApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<StationListApi> {
  override fun get(): StationListApi {
    return module.provideStationListApi(retrofitProvider.get())
  }
}
