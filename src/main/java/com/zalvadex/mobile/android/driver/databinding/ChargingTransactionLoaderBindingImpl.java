/*
 * Shows or hides the loader container from the loading flag. setLoading stores the value, sets bit
 * 0x1 and requests a rebind, while invalidateAll assigns 0x2. executeBindings snapshots and clears
 * the flags; if either bit is set, it calls ViewBinding.setVisibleIf on the container with the
 * current value, which may be null. No live data is observed, so onFieldChange always returns
 * false.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ViewBinding;
import com.zalvadex.mobile.android.driver.view.material.LottieProgressView;

public class ChargingTransactionLoaderBindingImpl extends ChargingTransactionLoaderBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 until the constructor's invalidateAll assigns 0x2.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayoutCompat loaderContainer;


    static {
        sViewsWithIds.put(R.id.loader, 1);
    }

    public ChargingTransactionLoaderBindingImpl(View root) {
        // Two slots: slot 0 holds the container and slot 1 the loader view from the id table.
        this(root, ViewDataBinding.mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private ChargingTransactionLoaderBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        LottieProgressView loader = (LottieProgressView) bindings[1];
        this.loaderContainer = ((LinearLayoutCompat) bindings[0]);
        this.loaderContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object data, int operationCode) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean loading = this.loading;

        // Mask 0x3 covers both bits, so the first pass after construction applies the value even
        // if setLoading was never called, in which case it passes null.
        if ((dirtyFlags & 0x3L) != 0) {

                ViewBinding.setVisibleIf(this.loaderContainer, loading);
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
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object binding) {
        return false;
    }

    @Override
    public final void setLoading(Boolean loading) {
        this.loading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property observers are told that id 2 changed before the rebind is requested.
        notifyPropertyChanged(2);
        requestRebind();
    }

}
