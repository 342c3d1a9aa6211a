/*
 * Dagger factory that builds a new SearchServiceImpl on each get around the current
 * KotlinPlacesApi.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.search;

import com.zalvadex.mobile.core.client.KotlinPlacesApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchServiceImpl_Factory implements Factory {
  public final Provider<KotlinPlacesApi> kotlinPlacesApiProvider;

  public SearchServiceImpl_Factory(Provider<KotlinPlacesApi> kotlinPlacesApiProvider) {
    this.kotlinPlacesApiProvider = kotlinPlacesApiProvider;
  }

  @Override
  public final Object get() {
    // There is no null check, so the provider's result goes straight into the constructor.
    return new SearchServiceImpl(kotlinPlacesApiProvider.get());
  }
}
