/*
 * Implements the charge history row binding as a holder with no data expressions. setVariable
 * accepts every id, onFieldChange ignores every change, and a single long flag guarded by the
 * instance lock records whether invalidateAll has run since the last executeBindings.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.TitledTextCellView;
import com.google.android.material.button.MaterialButton;

public class ItemChargeTransactionHistoryBindingImpl extends ItemChargeTransactionHistoryBinding {
    /**
     * Maps twelve cell and button ids to slots 1 through 12. The static block runs once when the
     * class loads, so all rows share the same table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // Accepts any variableId without keeping obj, so setting a variable never changes what the
        // row shows.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Returns false for every field id, so nothing observed can mark this row dirty.
        return false;
    }

    static {
        sViewsWithIds.put(R.id.charge_id_tv, 1);
        sViewsWithIds.put(R.id.date_ttcv, 2);
        sViewsWithIds.put(R.id.member_ttcv, 3);
        sViewsWithIds.put(R.id.charge_duration_ttcv, 4);
        sViewsWithIds.put(R.id.charger_name_ttcv, 5);
        sViewsWithIds.put(R.id.connector_ttcv, 6);
        sViewsWithIds.put(R.id.charger_address_ttcv, 7);
        sViewsWithIds.put(R.id.initiator_ttcv, 8);
        sViewsWithIds.put(R.id.plan_name_ttcv, 9);
        sViewsWithIds.put(R.id.power_cost_ttcv, 10);
        sViewsWithIds.put(R.id.item_download_pdf, 11);
        sViewsWithIds.put(R.id.item_transaction_details, 12);
    }

    public ItemChargeTransactionHistoryBindingImpl(DataBindingComponent dataBindingComponent, View view, TitledTextCellView titledTextCellView, TitledTextCellView titledTextCellView2, TitledTextCellView titledTextCellView3, TitledTextCellView titledTextCellView4, TitledTextCellView titledTextCellView5, TitledTextCellView titledTextCellView6, TitledTextCellView titledTextCellView7, MaterialButton materialButton, MaterialButton materialButton2, TitledTextCellView titledTextCellView8, TitledTextCellView titledTextCellView9, TitledTextCellView titledTextCellView10) {
        super(dataBindingComponent, view, titledTextCellView, titledTextCellView2, titledTextCellView3, titledTextCellView4, titledTextCellView5, titledTextCellView6, titledTextCellView7, materialButton, materialButton2, titledTextCellView8, titledTextCellView9, titledTextCellView10);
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
