package com.zalvadex.mobile.android.driver.mvvm.feature.main;

import android.content.Context;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.android.driver.service.InitialLoadingService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import net.engio.mbassy.bus.MBassador;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainVM_Factory implements Factory<MainVM> {
  public final Provider<InitialLoadingService> initialLoadingServiceProvider;

  public final Provider<UserAccount> userAccountProvider;

  public final Provider<MBassador> eventServiceProvider;

  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public final Provider<EventsWrapper> eventsWrapperProvider;

  public final Provider<Context> contextProvider;

  public MainVM_Factory(Provider<InitialLoadingService> initialLoadingServiceProvider,
      Provider<UserAccount> userAccountProvider,
      Provider<MBassador> eventServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<EventsWrapper> eventsWrapperProvider,
      Provider<Context> contextProvider) {
    this.initialLoadingServiceProvider = initialLoadingServiceProvider;
    this.userAccountProvider = userAccountProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.eventsWrapperProvider = eventsWrapperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainVM get() {
    return new MainVM(initialLoadingServiceProvider.get(), userAccountProvider.get(), eventServiceProvider.get(), serviceProviderManagerProvider.get(), eventsWrapperProvider.get(), contextProvider.get());
  }
}
