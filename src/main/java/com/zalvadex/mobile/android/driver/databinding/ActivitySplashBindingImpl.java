/*
 * Binding with no variables and no observed fields, so it writes nothing to views and only tracks
 * whether a rebind is pending. invalidateAll sets mDirtyFlags to 1 and requests a rebind, and
 * executeBindings clears it. hasPendingBindings is true between those two calls.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.adyen.threeds2.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    /**
     * Each entry pairs a view id with the slot index that view takes in a bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.logoImage, 2);
    }

    public ActivitySplashBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object data, int operationCode) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object binding) {
        // Reports success for any id, and the value is not stored.
        return true;
    }

}
