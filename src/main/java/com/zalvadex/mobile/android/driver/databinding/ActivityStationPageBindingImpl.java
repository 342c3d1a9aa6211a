/*
 * Station page binding with no variables or observed live data. onFieldChange always returns
 * false, setVariable accepts anything, and executeBindings writes to no view. The only state is a
 * dirty flag: invalidateAll sets it to 1 and executeBindings resets it to 0. The tabs and pager
 * ids take slots 1 and 2.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;

public class ActivityStationPageBindingImpl extends ActivityStationPageBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.station_tabs, 1);
        sViewsWithIds.put(R.id.station_view_pager, 2);
    }

    public ActivityStationPageBindingImpl(Object bindingComponent, View root, int localFieldCount) {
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
        // Returns true without storing the value, whatever the id.
        return true;
    }

}
