/*
 * Binds CustomerCarService in the Dagger graph by resolving a CustomerCarServiceImpl and passing
 * it to VehicleModule.provideCustomerCarService, which returns the interface type. get() repeats
 * this on every call, and the static method null-checks the module's result.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.driver.core.service.CustomerCarService;
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VehicleModule_ProvideCustomerCarServiceFactory implements Factory<CustomerCarService> {
  private final VehicleModule module;

  private final Provider<CustomerCarServiceImpl> customerCarServiceImplProvider;

  public VehicleModule_ProvideCustomerCarServiceFactory(VehicleModule module,
      Provider<CustomerCarServiceImpl> customerCarServiceImplProvider) {
    this.module = module;
    this.customerCarServiceImplProvider = customerCarServiceImplProvider;
  }

  @Override
  public CustomerCarService get() {
    // Resolves the Impl from its provider and delegates to the module each time; this factory
    // stores no instance.
    return provideCustomerCarService(module,
        customerCarServiceImplProvider.get());
  }

  public static VehicleModule_ProvideCustomerCarServiceFactory create(VehicleModule module,
      Provider<CustomerCarServiceImpl> customerCarServiceImplProvider) {
    return new VehicleModule_ProvideCustomerCarServiceFactory(module, customerCarServiceImplProvider);
  }

  /**
   * Proxies {@link VehicleModule#provideCustomerCarService(CustomerCarServiceImpl)}.
   */
  public static CustomerCarService provideCustomerCarService(VehicleModule instance,
      CustomerCarServiceImpl customerCarServiceImpl) {
    CustomerCarService customerCarService = instance.provideCustomerCarService(customerCarServiceImpl);
    // A null from the module raises a NullPointerException here, so injected CustomerCarService
    // values are never null.
    Preconditions.checkNotNullFromProvides(customerCarService);
    return customerCarService;
  }
}
