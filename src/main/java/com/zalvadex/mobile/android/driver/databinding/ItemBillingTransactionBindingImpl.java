/*
 * Implements the billing transaction row binding without bound variables or expressions, so its
 * only state is mDirtyFlags. invalidateAll sets that flag, executeBindings clears it, and
 * hasPendingBindings reads it, each under the instance lock. A fresh instance starts at 0 and
 * reports no pending work until invalidateAll runs.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.button.MaterialButton;

public class ItemBillingTransactionBindingImpl extends ItemBillingTransactionBinding {
    /**
     * The static block fills this table once per class load, mapping eleven view ids to slots 1
     * through 11 with no entry for 0, and every instance shares it.
     */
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
        sViewsWithIds.put(R.id.id_text_cell_view, 1);
        sViewsWithIds.put(R.id.date_text_cell_view, 2);
        sViewsWithIds.put(R.id.product_text_cell_view, 3);
        sViewsWithIds.put(R.id.plan_text_cell_view, 4);
        sViewsWithIds.put(R.id.amount_text_cell_view, 5);
        sViewsWithIds.put(R.id.balance_text_cell_view, 6);
        sViewsWithIds.put(R.id.invoice_container, 7);
        sViewsWithIds.put(R.id.invoice_title_text_view, 8);
        sViewsWithIds.put(R.id.invoice_text_button, 9);
        sViewsWithIds.put(R.id.payment_status_text_cell_view, 10);
        sViewsWithIds.put(R.id.payment_details_button, 11);
    }

    public ItemBillingTransactionBindingImpl(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, LinearLayoutCompat linearLayoutCompat, TextView textView5, TextView textView6, MaterialButton materialButton, TextView textView7, TextView textView8, TextView textView9) {
        super(dataBindingComponent, view, textView, textView2, textView3, textView4, linearLayoutCompat, textView5, textView6, materialButton, textView7, textView8, textView9);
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
