/*
 * Dagger factory that creates a new KotlinBillingPlansServiceImpl on every get, wrapping the
 * billing plans API from a dagger.internal.Provider, which this file imports in place of
 * javax.inject.Provider.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.KotlinBillingPlansApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KotlinBillingPlansServiceImpl_Factory implements Factory {
   public final Provider billingPlansApiProvider;

   public KotlinBillingPlansServiceImpl_Factory(Provider billingPlansApiProvider) {
      this.billingPlansApiProvider = billingPlansApiProvider;
   }

   @Override
   public final Object get() {
      return new KotlinBillingPlansServiceImpl((KotlinBillingPlansApi) this.billingPlansApiProvider.get());
   }
}
