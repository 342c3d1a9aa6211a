/*
 * Concrete pricing-details binding that forwards both layouts to its base and runs a dirty-flag
 * cycle. invalidateAll sets the flag to 1 and requests a rebind, hasPendingBindings reports true
 * while the flag is nonzero, and executeBindings clears it without updating any view.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.zalvadex.mobile.android.cez.driver.R;

public class ActivityPricingDetailsBindingImpl extends ActivityPricingDetailsBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        // The only entry in the array, set once at class load.
        sViewsWithIds.put(R.id.values_layout, 1);
    }

    public ActivityPricingDetailsBindingImpl(
            DataBindingComponent bindingComponent,
            View root, LinearLayoutCompat linearLayoutCompat, LinearLayout linearLayout
    ) {
        super(bindingComponent, root, linearLayoutCompat, linearLayout);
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object vm) {
        // vm is never read, so any variableId and any object, null included, is accepted.
        return true;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
