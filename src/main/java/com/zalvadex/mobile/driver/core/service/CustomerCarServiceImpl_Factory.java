/*
 * Dagger factory that builds a new CustomerCarServiceImpl on every get call, taking the event bus,
 * API service and authentication service from their providers at that moment.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class CustomerCarServiceImpl_Factory implements Factory {
   public final Provider apiServiceProvider;
   public final Provider authenticationServiceProvider;
   public final Provider eventBusProvider;

   public CustomerCarServiceImpl_Factory(Provider eventBusProvider, Provider apiServiceProvider, Provider authenticationServiceProvider) {
      this.eventBusProvider = eventBusProvider;
      this.apiServiceProvider = apiServiceProvider;
      this.authenticationServiceProvider = authenticationServiceProvider;
   }

   @Override
   public final Object get() {
      // Provider results are cast to the constructor's parameter types, so a provider bound to the
      // wrong type fails here with a ClassCastException.
      return new CustomerCarServiceImpl((MBassador) this.eventBusProvider.get(), (ApiService) this.apiServiceProvider.get(), (AuthenticationService) this.authenticationServiceProvider.get());
   }
}
