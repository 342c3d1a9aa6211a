/*
 * Binds CarModelManufacturerService in the Dagger graph by taking a
 * CarModelManufacturerServiceImpl from its provider and passing it to
 * VehicleModule.provideCarModelManufacturerService. The module method receives the concrete Impl
 * type and returns the interface type, so consumers depend on the interface while the graph builds
 * the Impl. get() performs this on each call and null-checks the result.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.driver.core.service.CarModelManufacturerService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VehicleModule_ProvideCarModelManufacturerServiceFactory
    implements Factory<CarModelManufacturerService> {
  private final VehicleModule module;

  /**
   * Yields the concrete Impl; consumers of this factory see only the CarModelManufacturerService
   * interface.
   */
  private final Provider<CarModelManufacturerServiceImpl> carModelManufacturerServiceProvider;

  public VehicleModule_ProvideCarModelManufacturerServiceFactory(
      VehicleModule module,
      Provider<CarModelManufacturerServiceImpl> carModelManufacturerServiceProvider) {
    this.module = module;
    this.carModelManufacturerServiceProvider = carModelManufacturerServiceProvider;
  }

  @Override
  public CarModelManufacturerService get() {
    // The Impl is resolved anew from its provider on each call; any scoping of it is decided by
    // that provider, not here.
    return provideCarModelManufacturerService(module,
        carModelManufacturerServiceProvider.get());
  }

  public static VehicleModule_ProvideCarModelManufacturerServiceFactory create(VehicleModule module,
      Provider<CarModelManufacturerServiceImpl> carModelManufacturerServiceProvider) {
    return new VehicleModule_ProvideCarModelManufacturerServiceFactory(module,
				                                    				carModelManufacturerServiceProvider);
  }

  /**
   * Proxies {@link VehicleModule#provideCarModelManufacturerService(CarModelManufacturerServiceImpl)}.
   */
  public static CarModelManufacturerService provideCarModelManufacturerService(
      VehicleModule instance,
      CarModelManufacturerServiceImpl carModelManufacturerService) {
    CarModelManufacturerService service = instance.provideCarModelManufacturerService(carModelManufacturerService);
    // Throws a NullPointerException if the module returns null, so the interface binding is never
    // null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
