/*
 * Supplies InitialLoadingApi by taking a Retrofit from retrofitProvider and passing it to
 * provideInitialLoadingApi; checkNotNullFromProvides throws if the module returns null, and each
 * get() repeats both steps.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.InitialLoadingApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideInitialLoadingApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<InitialLoadingApi> {
  override fun get(): InitialLoadingApi {
    return Preconditions.checkNotNullFromProvides(module.provideInitialLoadingApi(retrofitProvider.get()))
  }
}
