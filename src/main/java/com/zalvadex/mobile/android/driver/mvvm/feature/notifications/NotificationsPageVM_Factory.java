/*
 * Dagger factory that gives a new NotificationsPageVM on each get from a user-requested event
 * service, the application context and a configuration manager.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationsPageVM_Factory implements Factory {
  public final Provider<UserRequestedEventService> userRequestedEventProvider;

  public final BaseModule_ProvideAppContextFactory appContextProvider;

  /**
   * Fully qualified because the imported Provider is Dagger's internal type; this field is the
   * javax.inject interface.
   */
  public final javax.inject.Provider<ConfigurationManager> configurationManagerProvider;

  public NotificationsPageVM_Factory(
      Provider<UserRequestedEventService> userRequestedEventProvider,
      BaseModule_ProvideAppContextFactory appContextProvider,
      javax.inject.Provider<ConfigurationManager> configurationManagerProvider) {
    this.userRequestedEventProvider = userRequestedEventProvider;
    this.appContextProvider = appContextProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public final Object get() {
    // Argument order matches the constructor: event service, context, configuration.
    return new NotificationsPageVM(userRequestedEventProvider.get(), appContextProvider.get(), configurationManagerProvider.get());
  }
}
