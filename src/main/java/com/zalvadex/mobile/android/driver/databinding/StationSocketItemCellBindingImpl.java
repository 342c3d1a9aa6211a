/*
 * Implements the station socket cell binding as a holder with a slot table and a dirty flag.
 * setVariable and onFieldChange ignore their input, and the flag moves between 0 and 1 through
 * invalidateAll and executeBindings under the instance lock.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;

public class StationSocketItemCellBindingImpl extends StationSocketItemCellBinding {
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
        // Nine status, socket, power, rate and session ids take slots 1 through 9. The table is
        // static and filled once for the whole class.
        sViewsWithIds.put(R.id.status_tv, 1);
        sViewsWithIds.put(R.id.socket_status_iv, 2);
        sViewsWithIds.put(R.id.socket_name_tv, 3);
        sViewsWithIds.put(R.id.has_tesla_adapter_tv, 4);
        sViewsWithIds.put(R.id.max_power_container, 5);
        sViewsWithIds.put(R.id.charging_sv, 6);
        sViewsWithIds.put(R.id.max_power_tv, 7);
        sViewsWithIds.put(R.id.hourly_rate_tv, 8);
        sViewsWithIds.put(R.id.session_tv, 9);
    }

    public StationSocketItemCellBindingImpl(Object obj, View view, int i) {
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
