/*
 * Exposes a static setter that assigns a RegisterCardPageFragment's protected
 * systemServiceLocator, which code in this package can reach directly; no other field is set here.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;

import dagger.MembersInjector;

public abstract class RegisterCardPageFragment_MembersInjector implements MembersInjector<RegisterCardPageFragment> {

  public static void injectSystemServiceLocator(
      RegisterCardPageFragment instance, AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
