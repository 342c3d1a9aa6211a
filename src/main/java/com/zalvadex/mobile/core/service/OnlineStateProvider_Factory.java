/*
 * Creates OnlineStateProvider instances through a shared factory object that needs no
 * dependencies.
 */
package com.zalvadex.mobile.core.service;

import dagger.internal.Factory;

public final class OnlineStateProvider_Factory implements Factory<OnlineStateProvider> {
  @Override
  public final OnlineStateProvider get() {
    // Each call builds a new provider; only the factory itself is shared.
    return new OnlineStateProvider();
  }

  public static OnlineStateProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The nested holder creates the single factory when the holder class is first used.
   */
  public abstract static class InstanceHolder {
    public static final OnlineStateProvider_Factory INSTANCE = new OnlineStateProvider_Factory();
  }
}
