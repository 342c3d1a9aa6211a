/*
 * Builds and holds the two service locators the driver app runs on, and lets callers attach or
 * detach two services on an event bus. The constructor calls setupServiceLocators, which creates
 * the system locator, publishes a weak reference to its event bus in a static field, and wraps it
 * in the application locator. The getters and the @Singleton provide methods return those same
 * fields. The navigator and web socket switches only subscribe or unsubscribe services already
 * inside the locators, so they act on whatever the latest setupServiceLocators call installed.
 */
package com.zalvadex.mobile.android.driver.config;

import android.app.Application;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.service.AndroidWebSocketService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;
import com.zalvadex.mobile.core.service.MBassadorEventService;

import java.lang.ref.WeakReference;

import javax.inject.Singleton;

import net.engio.mbassy.bus.AbstractPubSubSupport;
import net.engio.mbassy.bus.MBassador;

public class ConfigModule
{
  private final Application context;
  private AndroidDriverApplicationServiceLocator applicationServiceLocator;
  private AndroidSystemServiceLocator systemServiceLocator;

  /**
   * Constructor.
   *
   * @param context application's context
   */
  public ConfigModule(Application context)
  {
    this.context = context;

    setupServiceLocators();
  }

  /**
   * Unsubscribes the navigator service from the bus of the system locator held by the application
   * locator; enableNavigator subscribes it again.
   */
  public void disableNavigator()
  {
    if (applicationServiceLocator != null)
    {
      applicationServiceLocator.androidSystemServiceLocator.eventBus.unsubscribe(applicationServiceLocator.navigatorService);
    }
  }

  public void enableNavigator()
  {
    if (applicationServiceLocator != null)
    {
      applicationServiceLocator.androidSystemServiceLocator.eventBus.subscribe(applicationServiceLocator.navigatorService);
    }
  }

  public AndroidDriverApplicationServiceLocator getApplicationServiceLocator()
  {
    return applicationServiceLocator;
  }

  public MBassador getEventService()
  {
    return systemServiceLocator.eventBus;
  }

  public AndroidSystemServiceLocator getSystemServiceLocator()
  {
    return systemServiceLocator;
  }

  /**
   * Returns the field, so every call yields the instance built by the latest setupServiceLocators
   * call; the matching factory throws if this is null.
   */
  @Singleton
  public AndroidDriverApplicationServiceLocator provideAndroidDriverApplicationServiceLocator()
  {
    return applicationServiceLocator;
  }

  @Singleton
  public AndroidSystemServiceLocator provideAndroidSystemServiceLocator()
  {
    return systemServiceLocator;
  }

  public void setWbSocketEnabled(boolean enabled)
  {
    if (systemServiceLocator != null)
    {
      // The cast throws ClassCastException if the locator's web socket service is not an
      // AndroidWebSocketService, and the bus used is the one that service holds.
      AndroidWebSocketService webSocketService = (AndroidWebSocketService) systemServiceLocator.webSocketService;
      AbstractPubSubSupport eventService = webSocketService.eventBus;
      if (enabled)
      {
        eventService.subscribe(webSocketService);
      }
      else
      {
        eventService.unsubscribe(webSocketService);
      }
    }
  }

  /**
   * Calling this again replaces both locators and the static reference, while objects returned
   * earlier by the getters still point at the old locators.
   */
  public void setupServiceLocators()
  {
    AndroidSystemServiceLocator locator = new AndroidSystemServiceLocator();
    // Keep a weak, globally reachable reference to the event bus
    AbstractSystemServiceLocator.eventServiceReference = new WeakReference<>((MBassadorEventService) locator.eventBus);
    systemServiceLocator = locator;
    applicationServiceLocator = new AndroidDriverApplicationServiceLocator(locator);
  }
}
