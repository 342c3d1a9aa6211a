/*
 * Dagger factory for the dependency-free UserAccount: create hands out one shared factory, but
 * each get builds a new UserAccount.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.login;

import dagger.internal.Factory;

public final class UserAccount_Factory implements Factory {
  @Override
  public final Object get() {
    return new UserAccount();
  }

  public static UserAccount_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class is initialized on first access, so INSTANCE is made lazily and only once.
   */
  public abstract static class InstanceHolder {
    public static final UserAccount_Factory INSTANCE = new UserAccount_Factory();
  }
}
