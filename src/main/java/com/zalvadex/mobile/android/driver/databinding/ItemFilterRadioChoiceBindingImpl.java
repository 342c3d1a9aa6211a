/*
 * Binds the radio choice row with a single mapped id, the radio button in slot 1, and no variables
 * or expressions. Its only state is mDirtyFlags, guarded by the instance lock, which invalidateAll
 * sets to 1 and executeBindings clears.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;

public class ItemFilterRadioChoiceBindingImpl extends ItemFilterRadioChoiceBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, so a new instance reports no pending bindings until invalidateAll is called.
     */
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
        sViewsWithIds.put(R.id.radio_button, 1);
    }

    public ItemFilterRadioChoiceBindingImpl(Object obj, View view, int i) {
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
