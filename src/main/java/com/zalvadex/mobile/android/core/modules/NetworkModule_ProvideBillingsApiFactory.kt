/*
 * Supplies KotlinBillingPlansApi by taking a Retrofit from retrofitProvider and calling
 * provideBillingsApi on each get(); the result is returned with no null check.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.KotlinBillingPlansApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideBillingsApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<KotlinBillingPlansApi> {
  override fun get(): KotlinBillingPlansApi {
    return module.provideBillingsApi(retrofitProvider.get())
  }
}
