/*
 * Concrete binding for the main screen that keeps a dirty-flag word but never writes to a view.
 * invalidateAll raises the flag and schedules a rebind, hasPendingBindings reads it and
 * executeBindings clears it, each under synchronized(this). A pending state therefore lasts from
 * invalidateAll until the next executeBindings.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        // Registered once at class load, and this one pair is the array's only entry.
        sViewsWithIds.put(R.id.main_container, 1);
    }

    public ActivityMainBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            CoordinatorLayout mainContainerCc
    ) {
        super(bindingComponent, root, mainContainerCc);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object vm) {
        // The cast rejects variables of the wrong type
        HomePageVM homePageVm = (HomePageVM) vm;
        // Returns true for every variableId, and a null vm also passes the cast.
        return true;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
