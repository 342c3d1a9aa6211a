/*
 * Implements the header binding with an id-to-slot table and a dirty flag, and with no variables
 * or expressions. invalidateAll sets the flag to 1 and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports whether it is nonzero, all under the instance lock.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.usagegraph.UsageHistoryGraph;

public class ItemChargeTransactionHistoryHeaderBindingImpl extends ItemChargeTransactionHistoryHeaderBinding {
    /**
     * Ten ids map to slots 1 through 10. These include total_duration_container,
     * total_cost_container and Layout_center, which have no field of their own in the base
     * binding.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // Every variableId is accepted and obj is dropped.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No field change is ever reported as requiring a rebind.
        return false;
    }

    static {
        sViewsWithIds.put(R.id.total_container, 1);
        sViewsWithIds.put(R.id.total_title_tv, 2);
        sViewsWithIds.put(R.id.total_energy_container, 3);
        sViewsWithIds.put(R.id.total_duration_container, 4);
        sViewsWithIds.put(R.id.total_cost_container, 5);
        sViewsWithIds.put(R.id.Layout_center, 6);
        sViewsWithIds.put(R.id.total_energy_tv, 7);
        sViewsWithIds.put(R.id.total_duration_tv, 8);
        sViewsWithIds.put(R.id.total_cost_tv, 9);
        sViewsWithIds.put(R.id.usage_history_graph, 10);
    }

    public ItemChargeTransactionHistoryHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view, View view2, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, UsageHistoryGraph usageHistoryGraph) {
        super(dataBindingComponent, view, view2, linearLayout, linearLayout2, textView, textView2, textView3, textView4, usageHistoryGraph);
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
