/*
 * Login binding with no variables or observed values. invalidateAll sets bit 0x1, executeBindings
 * only clears it, and setVariable and onFieldChange return fixed results.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.CenterBottomImageView;

public class ActivityLoginPageBindingImpl extends ActivityLoginPageBinding  {

  public static final SparseIntArray sViewsWithIds;
  static {
    // Static table pairing four layout view ids with slots 1 to 4. It is filled once, at class
    // load.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.carBackground, 1);
    sViewsWithIds.put(R.id.app_bar_background, 2);
    sViewsWithIds.put(com.adyen.threeds2.R.id.content, 3);
    sViewsWithIds.put(R.id.content_frame, 4);
  }

  public ActivityLoginPageBindingImpl(DataBindingComponent bindingComponent, View root, ImageView logoImage,
      CenterBottomImageView backgroundImage, RelativeLayout rootLayout) {
    // The three views pass to the base class unchanged. mDirtyFlags starts at 0, so
    // hasPendingBindings is false until invalidateAll.
    super(bindingComponent, root, logoImage
        , backgroundImage, rootLayout);
  }

  // dirty flag
  public long mDirtyFlags;

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1L;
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
  public final boolean setVariable(int variableId, Object variable)  {
    // Any id and value are accepted and discarded, and true is returned.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the entire pass, and no view is written.
      mDirtyFlags = 0;
    }
  }
}
