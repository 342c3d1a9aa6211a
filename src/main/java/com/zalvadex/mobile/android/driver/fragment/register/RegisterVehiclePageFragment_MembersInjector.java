/*
 * Dagger members-injection helper that assigns the given AndroidSystemServiceLocator to the
 * fragment's protected systemServiceLocator field, which it can reach because it shares the
 * fragment's package.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;

import dagger.MembersInjector;

public abstract class RegisterVehiclePageFragment_MembersInjector implements MembersInjector<RegisterVehiclePageFragment> {
  public static void injectSystemServiceLocator(RegisterVehiclePageFragment instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
