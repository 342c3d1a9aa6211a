/*
 * Produces the TokenService from BaseModule.provideTokenService, giving it a Context fetched from
 * contextProvider inside get, so a Context is only resolved when a TokenService is requested.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.service.TokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseModule_ProvideTokenServiceFactory implements Factory<TokenService> {
  private final BaseModule module;

  private final Provider<Context> contextProvider;

  public BaseModule_ProvideTokenServiceFactory(BaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenService get() {
    return provideTokenService(module, contextProvider.get());
  }

  /**
   * Static creation mirrors the constructor; the arguments are only stored, not resolved.
   */
  public static BaseModule_ProvideTokenServiceFactory create(BaseModule module,
      Provider<Context> contextProvider) {
    return new BaseModule_ProvideTokenServiceFactory(module, contextProvider);
  }

  public static TokenService provideTokenService(BaseModule instance, Context context) {
    TokenService service = instance.provideTokenService(context);
    // Stops a null TokenService from the module with a NullPointerException.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
