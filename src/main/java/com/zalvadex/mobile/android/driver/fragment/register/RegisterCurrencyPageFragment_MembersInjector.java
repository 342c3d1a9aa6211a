/*
 * Assigns an AndroidSystemServiceLocator to a RegisterCurrencyPageFragment field through a static
 * method, so the abstract class never needs an instance.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;

import dagger.MembersInjector;

public abstract class RegisterCurrencyPageFragment_MembersInjector implements MembersInjector<RegisterCurrencyPageFragment> {
  public static void injectSystemServiceLocator(RegisterCurrencyPageFragment instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
