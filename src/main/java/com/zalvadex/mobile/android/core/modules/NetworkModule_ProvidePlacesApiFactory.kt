/*
 * Supplies KotlinPlacesApi by taking a Retrofit from retrofitProvider and calling providePlacesApi
 * on each get(); the result is returned with no null check.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.KotlinPlacesApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvidePlacesApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<KotlinPlacesApi> {
  override fun get(): KotlinPlacesApi {
    return module.providePlacesApi(retrofitProvider.get())
  }
}
