/*
 * Builds the pricing row binding from its root views. mapBindings collects the views into a
 * five-slot array, and the private constructor casts the slots into the base fields, clears two
 * layout tags, links every root back to this binding and marks it dirty. executeBindings later
 * only clears the flag.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.button.MaterialButton;

public class ItemPricingViewBindingImpl extends ItemPricingViewBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings is already true during construction. The constructor's
     * invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1;

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    static {
        // Only slots 2 to 4 come from ids. The constructor reads slot 0 and slot 1 as the root and
        // container layouts.
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.variable_tv, 3);
        sViewsWithIds.put(R.id.details_button, 4);
    }

    public ItemPricingViewBindingImpl(View[] viewArr) {
        this(viewArr, mapBindings(viewArr));
    }

    private ItemPricingViewBindingImpl(View[] viewArr, Object[] objArr) {
        // The casts throw ClassCastException if a slot holds a view of another type, for example
        // if slot 4 is not a MaterialButton.
        super(null, viewArr[0], (MaterialButton) objArr[4], (TextView) objArr[2], (LinearLayout) objArr[1], (TextView) objArr[3]);
        ((LinearLayout) objArr[0]).setTag(null);
        this.container.setTag(null);
        int length = viewArr.length;
        for (int i = 0; i < length; i++) {
            // Tagging each root with R.id.dataBinding lets ViewDataBinding.getBinding find this
            // instance from any of them.
            viewArr[i].setTag(R.id.dataBinding, this);
        }
        this.invalidateAll();
    }

    // Collects the bound views of every root view into one slot array.
    private static Object[] mapBindings(View[] viewArr) {
        return ViewDataBinding.mapBindings(null, viewArr, 5, null, sViewsWithIds);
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
