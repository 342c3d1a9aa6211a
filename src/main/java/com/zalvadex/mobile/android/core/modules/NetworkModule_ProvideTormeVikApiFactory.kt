/*
 * Supplies TormeVikApi by passing a Retrofit from retrofitProvider to provideTormeVikApi;
 * checkNotNullFromProvides throws on null, so the nullable return type never actually carries
 * null.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.TormeVikApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideTormeVikApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<TormeVikApi?> {
  override fun get(): TormeVikApi? {
    return Preconditions.checkNotNullFromProvides(module.provideTormeVikApi(retrofitProvider.get()))
  }
}
