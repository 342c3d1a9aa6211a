/*
 * Abstract holder for the about screen's bound views. The constructor stores the toolbar, the
 * logo, a content container, three text views and eight buttons in final public fields. mViewModel
 * holds the about view model that a subclass reads when it binds. Subclasses supply the rebind
 * logic, and this class only keeps the references.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityAboutPageBinding extends ViewDataBinding {

  /**
   * The constructor does not set this field, so it stays null until a subclass's setVariable
   * assigns it. Binding code must therefore handle a null model.
   */
  public AboutPageVM mViewModel;

  public final Button feedbackButton;

  public final ConstraintLayout contentContainer;

  public final TextView titleText;

  public final Button privacyPolicyButton;

  public final Button contactButton;

  public final MaterialButton followFacebookButton;

  public final MaterialButton followXButton;

  public final ImageView logoImage;

  public final Button helpButton;

  public final Button termsButton;

  public final MaterialToolbar toolbar;

  public final TextView subtitleText;

  public final TextView versionText;

  public final MaterialButton rateButton;

  public ActivityAboutPageBinding(DataBindingComponent _bindingComponent, View _root, Button feedbackButton,
      ConstraintLayout contentContainer, TextView titleText, Button privacyPolicyButton, Button contactButton,
      MaterialButton followFacebookButton, MaterialButton followXButton, ImageView logoImage, Button helpButton,
      Button termsButton, MaterialToolbar toolbar, TextView subtitleText, TextView versionText,
      MaterialButton rateButton) {
    // The last argument reserves six local observable slots, one for each LiveData that the
    // implementation registers under ids 0 to 5.
    super(_bindingComponent, _root, 6);
    this.feedbackButton = feedbackButton;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.privacyPolicyButton = privacyPolicyButton;
    this.contactButton = contactButton;
    this.followFacebookButton = followFacebookButton;
    this.followXButton = followXButton;
    this.logoImage = logoImage;
    this.helpButton = helpButton;
    this.termsButton = termsButton;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.versionText = versionText;
    this.rateButton = rateButton;
  }
}
