/*
 * Abstract login-screen binding that keeps the logo, the background image and the root layout in
 * final fields. It reserves no local observable slots.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.view.CenterBottomImageView;

public abstract class ActivityLoginPageBinding extends ViewDataBinding {

  public final CenterBottomImageView backgroundImage;

  public final ImageView logoImage;

  public final RelativeLayout rootLayout;

  public static final int emptyViewId = 0;
  /**
   * The logo comes first, before the background image and the root layout.
   */
  public ActivityLoginPageBinding(DataBindingComponent _bindingComponent, View _root, ImageView logoImage,
      CenterBottomImageView backgroundImage, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.logoImage = logoImage;
    this.backgroundImage = backgroundImage;
    this.rootLayout = rootLayout;
  }
}
