/*
 * Implements the chip row binding with no id table and no variables. setVariable accepts every id,
 * and executeBindings just clears mDirtyFlags, which invalidateAll sets to 1 before requesting a
 * rebind.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.chip.Chip;

public class ItemQuickFilterBindingImpl extends ItemQuickFilterBinding {
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Passes the chip straight through. mDirtyFlags stays 0 until invalidateAll is called, so
     * hasPendingBindings reports false right after construction.
     */
    public ItemQuickFilterBindingImpl(DataBindingComponent dataBindingComponent, View view, Chip chip) {
        super(dataBindingComponent, view, chip);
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
