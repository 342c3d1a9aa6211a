/*
 * Supplies UserRequestedEventsApi by passing a Retrofit from retrofitProvider to
 * provideUserRequestedEventsApi; checkNotNullFromProvides throws on null, so the nullable return
 * type never actually carries null.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.UserRequestedEventsApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideUserRequestedEventsApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<UserRequestedEventsApi?> {
  override fun get(): UserRequestedEventsApi? {
    return Preconditions.checkNotNullFromProvides(module.provideUserRequestedEventsApi(retrofitProvider.get()))
  }
}
