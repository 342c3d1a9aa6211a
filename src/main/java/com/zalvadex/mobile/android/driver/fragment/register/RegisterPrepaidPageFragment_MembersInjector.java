/*
 * Dagger member injection for RegisterPrepaidPageFragment: each static method assigns one @Inject
 * field on the given instance. Together they set the system and driver application service
 * locators that the fragment reads from onCreate onward.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

public abstract class RegisterPrepaidPageFragment_MembersInjector implements MembersInjector<RegisterPrepaidPageFragment> {
  public static void injectSystemServiceLocator(RegisterPrepaidPageFragment instance, AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  public static void injectApplicationServiceLocator(RegisterPrepaidPageFragment instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
