/*
 * Implements the user requested event row binding as a slot table plus a dirty flag, with no
 * variables or expressions. The flag is only ever 0 or 1 here: invalidateAll sets it to 1 and
 * requests a rebind, and executeBindings, which writes no view, sets it back to 0.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;

public class ItemUserRequestedEventBindingImpl extends ItemUserRequestedEventBinding {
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
        // Four row ids take slots 1 to 4 in the order they are put.
        sViewsWithIds.put(R.id.user_requested_event_item_cell_event_text, 1);
        sViewsWithIds.put(R.id.user_requested_event_item_cell_email, 2);
        sViewsWithIds.put(R.id.user_requested_event_item_cell_sms, 3);
        sViewsWithIds.put(R.id.user_requested_event_item_cell_cell, 4);
    }

    public ItemUserRequestedEventBindingImpl(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Reads the flag under the same lock its writers use, so a call from another thread sees the
     * latest value of 0 or 1.
     */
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
