/*
 * Abstract main-screen binding that keeps only the coordinator layout in a final field and
 * reserves zero local observable slots.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {

  public final CoordinatorLayout coordinatorLayout;

  public ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
      CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, 0);
    this.coordinatorLayout = coordinatorLayout;
  }
}
