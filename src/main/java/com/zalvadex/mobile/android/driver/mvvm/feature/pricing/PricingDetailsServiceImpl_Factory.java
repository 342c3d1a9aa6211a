/*
 * Dagger factory that makes a new PricingDetailsServiceImpl on each get from a KotlinSocketsApi.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.pricing;

import com.zalvadex.mobile.core.client.KotlinSocketsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PricingDetailsServiceImpl_Factory implements Factory {
  public final Provider<KotlinSocketsApi> kotlinSocketsApiProvider;

  public PricingDetailsServiceImpl_Factory(Provider<KotlinSocketsApi> kotlinSocketsApiProvider) {
    this.kotlinSocketsApiProvider = kotlinSocketsApiProvider;
  }

  @Override
  public final Object get() {
    // The provider is read on every call; nothing is cached in this factory.
    return new PricingDetailsServiceImpl(kotlinSocketsApiProvider.get());
  }
}
