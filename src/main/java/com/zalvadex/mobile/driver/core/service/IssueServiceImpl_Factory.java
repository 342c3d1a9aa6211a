/*
 * Dagger factory whose get builds a new IssueServiceImpl each time, passing the API service that
 * its single provider currently returns.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IssueServiceImpl_Factory implements Factory {
   public final Provider apiServiceProvider;

   public IssueServiceImpl_Factory(Provider apiServiceProvider) {
      this.apiServiceProvider = apiServiceProvider;
   }

   @Override
   public final Object get() {
      return new IssueServiceImpl((ApiService) this.apiServiceProvider.get());
   }
}
