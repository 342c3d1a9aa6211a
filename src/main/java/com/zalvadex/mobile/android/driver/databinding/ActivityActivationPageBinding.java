/*
 * Abstract activation-screen binding base that holds no views or variables and forwards its
 * constructor arguments to ViewDataBinding.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityActivationPageBinding extends ViewDataBinding {

  public ActivityActivationPageBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
