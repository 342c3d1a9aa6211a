/*
 * Supplies KotlinSocketsApi by taking a Retrofit from retrofitProvider and calling
 * provideSocketsApi on each get(); the result is returned with no null check.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.KotlinSocketsApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideSocketsApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<KotlinSocketsApi?> {
  override fun get(): KotlinSocketsApi? {
    return module.provideSocketsApi(retrofitProvider.get())
  }
}
