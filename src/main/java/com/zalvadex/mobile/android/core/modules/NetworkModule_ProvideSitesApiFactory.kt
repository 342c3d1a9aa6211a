/*
 * Supplies KotlinSitesApiService by taking a Retrofit from retrofitProvider and passing it to
 * provideSitesApi; checkNotNullFromProvides throws if the module returns null, and each get()
 * repeats both steps.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.KotlinSitesApiService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideSitesApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<KotlinSitesApiService> {
  override fun get(): KotlinSitesApiService {
    return Preconditions.checkNotNullFromProvides(module.provideSitesApi(retrofitProvider.get()))
  }
}
