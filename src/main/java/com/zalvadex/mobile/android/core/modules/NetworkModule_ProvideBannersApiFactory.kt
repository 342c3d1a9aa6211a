/*
 * Supplies BannersApiService by taking a Retrofit from retrofitProvider and passing it to
 * provideBannersApi; checkNotNullFromProvides throws if the module returns null, and each get()
 * repeats both steps.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.BannersApiService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideBannersApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<BannersApiService> {
  override fun get(): BannersApiService {
    return Preconditions.checkNotNullFromProvides(module.provideBannersApi(retrofitProvider.get()))
  }
}
