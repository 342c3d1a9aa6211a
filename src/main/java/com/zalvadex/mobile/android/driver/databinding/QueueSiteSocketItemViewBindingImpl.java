/*
 * Implements the queue site socket item binding with a nine-entry slot table and no data
 * expressions. invalidateAll marks it dirty and schedules a rebind, and executeBindings clears the
 * mark without touching any view, so callers fill the views themselves.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;

public class QueueSiteSocketItemViewBindingImpl extends QueueSiteSocketItemViewBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    static {
        // Nine ids map to slots 1 through 9, keyed by resource id, and a second put for the same
        // id would replace its slot.
        sViewsWithIds.put(R.id.charger_name, 1);
        sViewsWithIds.put(R.id.charger_address, 2);
        sViewsWithIds.put(R.id.charger_distance, 3);
        sViewsWithIds.put(R.id.charger_distance_unit, 4);
        sViewsWithIds.put(R.id.site_socket_status, 5);
        sViewsWithIds.put(R.id.site_socket_name, 6);
        sViewsWithIds.put(R.id.site_socket_tesla, 7);
        sViewsWithIds.put(R.id.site_socket_price, 8);
        sViewsWithIds.put(R.id.site_socket_max_power, 9);
    }

    public QueueSiteSocketItemViewBindingImpl(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
