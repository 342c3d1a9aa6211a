/*
 * Keeps the about screen's views in step with six LiveData values of the view model. Each change
 * reaches onFieldChange, which sets that LiveData's dirty bit. setVariable sets bit 0x40, and
 * invalidateAll sets only 0x80. executeBindings takes and clears the flags under the lock, then
 * re-reads and re-registers only the LiveData whose masks are hit. It pushes those values into
 * three text views and the visibility of three buttons. mDirtyFlags, guarded by
 * synchronized(this), is the only state shared between the change callbacks and the binding pass.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

@SuppressWarnings("unchecked")
public class ActivityAboutPageBindingImpl extends ActivityAboutPageBinding  {

  /**
   * Static table pairing layout view ids with binding-array slot numbers 7 to 16. It is filled
   * once, when the class loads.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_background, 7);
    sViewsWithIds.put(R.id.content_container, 8);
    sViewsWithIds.put(R.id.logo_image, 9);
    sViewsWithIds.put(R.id.toolbar, 10);
    sViewsWithIds.put(R.id.guideline, 11);
    sViewsWithIds.put(R.id.feedback_button, 12);
    sViewsWithIds.put(R.id.privacy_policy_button, 13);
    sViewsWithIds.put(R.id.terms_button, 14);
    sViewsWithIds.put(R.id.follow_x, 15);
    sViewsWithIds.put(R.id.follow_facebook, 16);
  }

  /**
   * Passes every view straight to the base constructor. mDirtyFlags starts at zero, so nothing
   * binds until invalidateAll or setVariable sets a bit.
   */
  public ActivityAboutPageBindingImpl(DataBindingComponent bindingComponent, View root, Button feedbackButton,
      ConstraintLayout contentContainer, TextView titleText, Button privacyPolicyButton, Button contactButton,
      MaterialButton followFacebookButton, MaterialButton followXButton, ImageView logoImage, Button helpButton,
      Button termsButton, MaterialToolbar toolbar, TextView subtitleText, TextView versionText,
      MaterialButton rateButton) {
    super(bindingComponent, root, feedbackButton, contentContainer, titleText, privacyPolicyButton, contactButton,
        followFacebookButton, followXButton, logoImage, helpButton, termsButton, toolbar, subtitleText,
        versionText, rateButton);
  }

  // dirty flag
  public long mDirtyFlags;

  @Override
  public final void invalidateAll() {
    // Replaces the flags with 0x80 rather than ORing it in. Every per-value mask in
    // executeBindings contains 0x80, so the next pass re-reads all six LiveData values.
    synchronized(this) {
      mDirtyFlags = 0x80L;
    }
    // The bit is set before requestRebind, so the scheduled pass sees it.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // variableId is ignored, so any call stores the variable as the view model. An object of
    // another type throws ClassCastException here, before any flag is set. Null is accepted, and
    // every bound value then falls back to null or 0.
    this.mViewModel = (AboutPageVM) variable;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    // Listeners are notified of field id 3 first, and then a rebind is scheduled. The method
    // always reports true.
    notifyPropertyChanged(3);
    super.requestRebind();
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so each id
    // from 0 to 5 maps to one LiveData and its dirty bit. Any other id returns false and leaves
    // the flags untouched.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFaqLinkVisibility((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelCopyrightText((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelAppVersion((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onChangeViewModelCommercialLinkVisibility((MutableLiveData<Integer>) object, fieldId);
      case 4 :
        return onChangeViewModelWebsiteLinkVisibility((MutableLiveData<Integer>) object, fieldId);
      case 5 :
        return onChangeViewModelVersionName((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFaqLinkVisibility(MutableLiveData<Integer> ViewModelFaqLinkVisibility, int fieldId) {
    // Only fieldId 0, the whole-value change, sets the bit. Returning true tells the base class
    // that a rebind is needed, and any other field id returns false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCopyrightText(MutableLiveData<String> ViewModelCopyrightText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAppVersion(MutableLiveData<String> ViewModelAppVersion, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCommercialLinkVisibility(MutableLiveData<Integer> ViewModelCommercialLinkVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelWebsiteLinkVisibility(MutableLiveData<Integer> ViewModelWebsiteLinkVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVersionName(MutableLiveData<String> ViewModelVersionName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared in one locked step. A change that arrives mid-pass sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The model is read once into a local, so the whole pass works on a single instance even if
    // setVariable runs during it.
    AboutPageVM viewModel = mViewModel;
    // These defaults survive only when their branch is skipped. In that case the matching view
    // write below is guarded by the same mask, so a default is never written for a value that was
    // not re-read.
    int viewModelFaqLinkVisibilityInt0 = 0;
    String viewModelCopyrightText = null;
    MutableLiveData<String> viewModelCopyrightText1 = null;
    int viewModelCommercialLinkVisibilityInt0 = 0;
    String viewModelVersionName = null;
    int viewModelWebsiteLinkVisibilityInt0 = 0;
    Integer viewModelWebsiteLinkVisibilityJavaLangObjectNull = null;
    MutableLiveData<Integer> viewModelCommercialLinkVisibility = null;
    MutableLiveData<Integer> viewModelFaqLinkVisibility = null;
    MutableLiveData<String> viewModelVersionName1 = null;
    MutableLiveData<String> viewModelAppVersion = null;
    Integer viewModelFaqLinkVisibilityJavaLangObjectNull = null;
    String viewModelVersionNameViewModelAppVersion = null;
    Integer viewModelFaqLinkVisibilityJavaLangObjectNullInt0 = null;
    MutableLiveData<Integer> viewModelWebsiteLinkVisibility = null;

    // 0xff covers all eight bits. With no bit set, nothing is read, and every view write below is
    // skipped as well.
    if ((dirtyFlags & 0xffL) != 0) {


      // Mask 0xc1 is 0x80 (invalidate), 0x40 (new model) and 0x1 (this LiveData changed), so the
      // value is re-read in any of those three cases.
      if ((dirtyFlags & 0xc1L) != 0) {

        if (viewModel != null) {
          // read viewModel.getFaqLinkVisibility()
          viewModelFaqLinkVisibility = viewModel.getFaqLinkVisibility();
        }
        // Points slot 0 at the LiveData just read, or at null when the model is null. Later
        // changes to that LiveData come back through onFieldChange with localFieldId 0.
        updateLiveDataRegistration(0, viewModelFaqLinkVisibility);


        if (viewModelFaqLinkVisibility != null) {
          // read viewModel.getFaqLinkVisibility().getValue()
          viewModelFaqLinkVisibilityJavaLangObjectNull = (Integer) viewModelFaqLinkVisibility.getValue();
        }
        // safeUnbox turns a null Integer into 0, which is View.VISIBLE. So a missing model or an
        // unset value leaves the button visible.
        viewModelFaqLinkVisibilityInt0 = ViewDataBinding.safeUnbox(viewModelFaqLinkVisibilityJavaLangObjectNull);
      }
      if ((dirtyFlags & 0xc2L) != 0) {

        if (viewModel != null) {
          // read viewModel.getCopyrightText()
          viewModelCopyrightText1 = viewModel.getCopyrightText();
        }
        updateLiveDataRegistration(1, viewModelCopyrightText1);


        if (viewModelCopyrightText1 != null) {
          // read viewModel.getCopyrightText().getValue()
          viewModelCopyrightText = (String) viewModelCopyrightText1.getValue();
        }
      }
      // Slot 2 under mask 0xc4 holds the app-version string, which is later shown in versionText.
      if ((dirtyFlags & 0xc4L) != 0) {

        if (viewModel != null) {
          // read viewModel.getAppVersion()
          viewModelAppVersion = viewModel.getAppVersion();
        }
        updateLiveDataRegistration(2, viewModelAppVersion);


        if (viewModelAppVersion != null) {
          // read viewModel.getAppVersion().getValue()
          viewModelVersionNameViewModelAppVersion = (String) viewModelAppVersion.getValue();
        }
      }
      // Slot 3 under mask 0xc8 holds the commercial-link visibility. It is unboxed to 0 when null
      // and drives feedbackButton.
      if ((dirtyFlags & 0xc8L) != 0) {

        if (viewModel != null) {
          // read viewModel.getCommercialLinkVisibility()
          viewModelCommercialLinkVisibility = viewModel.getCommercialLinkVisibility();
        }
        updateLiveDataRegistration(3, viewModelCommercialLinkVisibility);


        if (viewModelCommercialLinkVisibility != null) {
          // read viewModel.getCommercialLinkVisibility().getValue()
          viewModelFaqLinkVisibilityJavaLangObjectNullInt0 = (Integer) viewModelCommercialLinkVisibility.getValue();
        }
        viewModelCommercialLinkVisibilityInt0 = ViewDataBinding.safeUnbox(viewModelFaqLinkVisibilityJavaLangObjectNullInt0);
      }
      // Slot 4 under mask 0xd0 (0x80|0x40|0x10) holds the website-link visibility. It is unboxed
      // to 0 when null and drives rateButton.
      if ((dirtyFlags & 0xd0L) != 0) {

        if (viewModel != null) {
          // read viewModel.getWebsiteLinkVisibility()
          viewModelWebsiteLinkVisibility = viewModel.getWebsiteLinkVisibility();
        }
        updateLiveDataRegistration(4, viewModelWebsiteLinkVisibility);


        if (viewModelWebsiteLinkVisibility != null) {
          // read viewModel.getWebsiteLinkVisibility().getValue()
          viewModelWebsiteLinkVisibilityJavaLangObjectNull = (Integer) viewModelWebsiteLinkVisibility.getValue();
        }
        viewModelWebsiteLinkVisibilityInt0 = ViewDataBinding.safeUnbox(viewModelWebsiteLinkVisibilityJavaLangObjectNull);
      }
      // Slot 5 under mask 0xe0 holds the version-name string, which ends up in subtitleText.
      if ((dirtyFlags & 0xe0L) != 0) {

        if (viewModel != null) {
          // read viewModel.getVersionName()
          viewModelVersionName1 = viewModel.getVersionName();
        }
        updateLiveDataRegistration(5, viewModelVersionName1);


        if (viewModelVersionName1 != null) {
          // read viewModel.getVersionName().getValue()
          viewModelVersionName = (String) viewModelVersionName1.getValue();
        }
      }
    }
    // The view writes reuse the read masks, so a view is touched only when its value was re-read.
    // For example, flags of 0x2 skip this block because 0x2 & 0xc1 is 0.
    if ((dirtyFlags & 0xc1L) != 0) {

      // privacyPolicyButton's visibility follows the FAQ-link visibility value.
      this.privacyPolicyButton.setVisibility(viewModelFaqLinkVisibilityInt0);
    }
    if ((dirtyFlags & 0xc2L) != 0) {

      TextViewBindingAdapter.setText(this.titleText, viewModelCopyrightText);
    }
    if ((dirtyFlags & 0xc4L) != 0) {

      TextViewBindingAdapter.setText(this.versionText, viewModelVersionNameViewModelAppVersion);
    }
    if ((dirtyFlags & 0xc8L) != 0) {

      this.feedbackButton.setVisibility(viewModelCommercialLinkVisibilityInt0);
    }
    if ((dirtyFlags & 0xd0L) != 0) {

      this.rateButton.setVisibility(viewModelWebsiteLinkVisibilityInt0);
    }
    if ((dirtyFlags & 0xe0L) != 0) {

      // This is the last write. Views that are not listed here, such as the contact, help, terms
      // and follow buttons, are never changed by this pass.
      TextViewBindingAdapter.setText(this.subtitleText, viewModelVersionName);
    }
  }
}
