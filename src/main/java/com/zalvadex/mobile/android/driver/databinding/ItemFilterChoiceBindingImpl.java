/*
 * Binds the filter choice row without any data. The icon, value text and checked icon ids take
 * slots 1 to 3, variables are accepted and ignored, and the dirty flag only records whether
 * invalidateAll has run since the last executeBindings.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;

public class ItemFilterChoiceBindingImpl extends ItemFilterChoiceBinding {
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
        sViewsWithIds.put(R.id.filter_icon, 1);
        sViewsWithIds.put(R.id.filter_value_tv, 2);
        sViewsWithIds.put(R.id.checked_icon, 3);
    }

    /**
     * The caller supplies i, the local field count, and it reaches the base class unchanged,
     * although nothing here observes fields.
     */
    public ItemFilterChoiceBindingImpl(Object obj, View view, int i) {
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
