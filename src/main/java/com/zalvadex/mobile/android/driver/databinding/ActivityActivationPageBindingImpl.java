/*
 * Activation binding with no bound variables. invalidateAll sets the single bit 0x1,
 * executeBindings only clears the flags, and setVariable and onFieldChange return fixed results.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;

public class ActivityActivationPageBindingImpl extends ActivityActivationPageBinding  {

  /**
   * Static table pairing five layout view ids with slots 1 to 5. It is filled once, at class load.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.carBackground, 1);
    sViewsWithIds.put(R.id.app_bar_background, 2);
    sViewsWithIds.put(com.adyen.threeds2.R.id.content, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.content_frame, 5);
  }

  public ActivityActivationPageBindingImpl(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount
        );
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
    // Accepts any variable id and value without storing them, and always reports success.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    // Clearing the flags is the whole pass. hasPendingBindings stays false until the next
    // invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
