/*
 * Supplies InvoiceApi by passing a Retrofit from retrofitProvider to provideInvoiceApi;
 * checkNotNullFromProvides throws on null, so the nullable return type never actually carries
 * null.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.InvoiceApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideInvoiceApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<InvoiceApi?> {
  override fun get(): InvoiceApi? {
    return Preconditions.checkNotNullFromProvides(module.provideInvoiceApi(retrofitProvider.get()))
  }
}
