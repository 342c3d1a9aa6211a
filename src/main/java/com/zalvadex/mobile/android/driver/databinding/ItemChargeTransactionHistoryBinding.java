/*
 * Keeps typed references to the titled cells and the two buttons of a charge history row. The
 * constructor hands them in by position and stores each once in a public final field, and code
 * that fills the row reads these fields instead of looking views up.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.view.TitledTextCellView;
import com.google.android.material.button.MaterialButton;

public abstract class ItemChargeTransactionHistoryBinding extends ViewDataBinding {
    /**
     * Matches the 0 passed to the base constructor, so no observable fields are tracked.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    public final TitledTextCellView chargeDurationView;
    public final TitledTextCellView chargeIdView;
    public final TitledTextCellView chargerAddressView;
    public final TitledTextCellView chargerNameView;
    public final TitledTextCellView connectorView;
    public final MaterialButton downloadPdfButton;
    public final TitledTextCellView dateView;
    public final TitledTextCellView initiatorView;
    public final TitledTextCellView memberView;
    public final TitledTextCellView planNameView;
    public final TitledTextCellView powerCostView;
    public final MaterialButton transactionDetailsButton;

    /**
     * Positions differ from field order: titledTextCellView6 becomes dateView, titledTextCellView7
     * becomes powerCostView, and titledTextCellView8 to 10 become the initiator, member and plan
     * name cells. materialButton is the PDF download button and materialButton2 is the details
     * button, and changing either order silently swaps cells or buttons.
     */
    public ItemChargeTransactionHistoryBinding(DataBindingComponent dataBindingComponent, View view, TitledTextCellView titledTextCellView, TitledTextCellView titledTextCellView2, TitledTextCellView titledTextCellView3, TitledTextCellView titledTextCellView4, TitledTextCellView titledTextCellView5, TitledTextCellView titledTextCellView6, TitledTextCellView titledTextCellView7, MaterialButton materialButton, MaterialButton materialButton2, TitledTextCellView titledTextCellView8, TitledTextCellView titledTextCellView9, TitledTextCellView titledTextCellView10) {
        super(dataBindingComponent, view, 0);
        this.chargeDurationView = titledTextCellView;
        this.chargeIdView = titledTextCellView2;
        this.chargerAddressView = titledTextCellView3;
        this.chargerNameView = titledTextCellView4;
        this.connectorView = titledTextCellView5;
        this.dateView = titledTextCellView6;
        this.downloadPdfButton = materialButton;
        this.initiatorView = titledTextCellView8;
        this.memberView = titledTextCellView9;
        this.planNameView = titledTextCellView10;
        this.powerCostView = titledTextCellView7;
        this.transactionDetailsButton = materialButton2;
    }
}
