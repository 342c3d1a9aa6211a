/*
 * Supplies UserActivationApi by taking a Retrofit from a dagger.internal.Provider and passing it
 * to provideUserActivationApi; checkNotNullFromProvides throws if the module returns null, and
 * each get() repeats both steps.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.UserActivationApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideUserActivationApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<UserActivationApi> {
  override fun get(): UserActivationApi {
    return Preconditions.checkNotNullFromProvides(module.provideUserActivationApi(retrofitProvider.get()))
  }
}
