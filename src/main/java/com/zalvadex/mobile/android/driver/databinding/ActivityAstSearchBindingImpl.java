/*
 * Binds the visibility of the search screen's card and results list to two LiveData fields of the
 * view model. The public constructor maps the inflated view tree into a nine-slot array, hands the
 * typed views to the base class and calls invalidateAll, so a first full pass is scheduled at
 * once. Change callbacks and setVariable OR bits into mDirtyFlags under the lock. executeBindings
 * takes and clears those bits, re-reads the affected LiveData and sets the two visibilities.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AbstractAstSearchVM;
import com.zalvadex.mobile.android.driver.view.SiteItemView;
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView;
import com.lanviza.sdk.R;

@SuppressWarnings("unchecked")
public class ActivityAstSearchBindingImpl extends ActivityAstSearchBinding  {

  /**
   * The table covers slots 3 to 8. Slots 0 to 2, which hold the root, the results list and the
   * card, have no entry in it.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * The card in slot 2, whose visibility is bound. The base class has no field for it.
   */
  public final CardView mboundView1;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text, 3);
    sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.charger, 4);
    sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.site, 5);
    sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.animator, 6);
    sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.voice_wave, 7);
    sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.progress, 8);
  }

  public ActivityAstSearchBindingImpl(View root) {
    // mapBindings walks the tree under root without a binding component and fills a nine-slot
    // array, using sViewsWithIds for slots 3 to 8.
    this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
  }

  // Takes the views mapped from the root so they can be handed to the super constructor
  private ActivityAstSearchBindingImpl(View root, Object[] bindings) {
    // The array slots do not follow the constructor's parameter order. The station item is slot 4,
    // the progress animator 8, the results list 1, the site item 5, the search text 3 and the
    // voice wave 7.
    super(null, root, (StationItemView) bindings[4], (LottieAnimationView) bindings[8],
        (RecyclerView) bindings[1], (SiteItemView) bindings[5], (AppCompatTextView) bindings[3],
        (LottieAnimationView) bindings[7]);
    ConstraintLayout animatorLayout = (ConstraintLayout) bindings[6];
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView1 = (CardView) bindings[2];
    this.mboundView1.setTag(null);
    this.resultsList.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial value of mDirtyFlags with 0x8 and schedules the first pass.
    // 0x8 lies inside both masks, 0xd and 0xe, so both visibilities bind.
    invalidateAll();
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            // Bit layout: 0x1 results-list LiveData, 0x2 card LiveData, 0x4 view model, 0x8 full
            // invalidate.
            mDirtyFlags = 0x8L;
    }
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
    // variableId is ignored. A value that is not an AbstractAstSearchVM throws ClassCastException
    // before any flag is set.
    this.mViewModel = (AbstractAstSearchVM) variable;
    synchronized(this) {
      // 0x4 lies in both masks, so a new model re-reads both fields: 0x4 & 0xd is 0x4, and 0x4 &
      // 0xe is 0x4.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0 and 1 match the registration ids used in executeBindings. Any other id returns
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelResultsListVisibility((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelCardVisibility((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelResultsListVisibility(MutableLiveData<Integer> ViewModelResultsListVisibility, int fieldId) {
    // Only fieldId 0 sets bit 0x1 and asks for a rebind. The card handler below does the same with
    // bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCardVisibility(MutableLiveData<Integer> ViewModelCardVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // The copy and the clear happen together under the lock, so a change during the pass schedules
    // another pass rather than vanishing.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AbstractAstSearchVM viewModel = mViewModel;
    Integer viewModelCardVisibilityJavaLangObjectNull = null;
    MutableLiveData<Integer> viewModelResultsListVisibility = null;
    int viewModelCardVisibilityValue = 0;
    MutableLiveData<Integer> viewModelCardVisibility = null;
    int viewModelResultsListVisibilityValue = 0;
    Integer viewModelResultsListVisibilityJavaLangObjectNull = null;

    // 0xf covers all four bits. With none set, nothing is read and no view is touched.
    if ((dirtyFlags & 0xfL) != 0) {


      // Mask 0xd is 0x8|0x4|0x1, so the value is re-read on invalidate, on a new model or when the
      // results-list LiveData changes. The LiveData comes from a public field of the model.
      // Registration slot 0 then points at it, or at nothing when the model is null.
      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.resultsListVisibility
          viewModelResultsListVisibility = viewModel.resultsListVisibility;
        }
        updateLiveDataRegistration(0, viewModelResultsListVisibility);


        if (viewModelResultsListVisibility != null) {
          // read viewModel.resultsListVisibility.getValue()
          viewModelResultsListVisibilityJavaLangObjectNull = (Integer) viewModelResultsListVisibility.getValue();
        }
        // A null value becomes 0, which is View.VISIBLE, so the list shows when there is no model
        // or no value yet.
        viewModelResultsListVisibilityValue = ViewDataBinding.safeUnbox(viewModelResultsListVisibilityJavaLangObjectNull);
      }
      if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          // read viewModel.cardVisibility
          viewModelCardVisibility = viewModel.cardVisibility;
        }
        updateLiveDataRegistration(1, viewModelCardVisibility);


        if (viewModelCardVisibility != null) {
          // read viewModel.cardVisibility.getValue()
          viewModelCardVisibilityJavaLangObjectNull = (Integer) viewModelCardVisibility.getValue();
        }
        viewModelCardVisibilityValue = ViewDataBinding.safeUnbox(viewModelCardVisibilityJavaLangObjectNull);
      }
    }
    // The card write uses mask 0xe (0x8|0x4|0x2). For example, flags of 0x1 alone give 0x1 & 0xe =
    // 0, so only the list changes.
    if ((dirtyFlags & 0xeL) != 0) {

      this.mboundView1.setVisibility(viewModelCardVisibilityValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      this.resultsList.setVisibility(viewModelResultsListVisibilityValue);
    }
  }
}
