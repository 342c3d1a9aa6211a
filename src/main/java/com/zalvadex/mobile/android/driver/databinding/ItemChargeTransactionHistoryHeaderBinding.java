/*
 * Holds the summary views of the charge history header: the container, two totals layouts, four
 * total text views and the usage graph. All are passed in by position and kept in public final
 * fields.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.view.usagegraph.UsageHistoryGraph;

public abstract class ItemChargeTransactionHistoryHeaderBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final View containerView;
    public final LinearLayout totalContainer;
    public final TextView totalCostView;
    public final LinearLayout totalEnergyContainer;
    public final TextView totalDurationView;
    public final TextView totalEnergyView;
    public final TextView totalTitleView;
    public final UsageHistoryGraph usageHistoryGraph;

    /**
     * view is the binding root, while view2 is stored separately as containerView. textView to
     * textView4 fill the title, energy, duration and cost views in that order, which is not the
     * field declaration order.
     */
    public ItemChargeTransactionHistoryHeaderBinding(DataBindingComponent dataBindingComponent, View view, View view2, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, UsageHistoryGraph usageHistoryGraph2) {
        super(dataBindingComponent, view, 0);
        this.containerView = view2;
        this.totalContainer = linearLayout;
        this.totalEnergyContainer = linearLayout2;
        this.totalTitleView = textView;
        this.totalEnergyView = textView2;
        this.totalDurationView = textView3;
        this.totalCostView = textView4;
        this.usageHistoryGraph = usageHistoryGraph2;
    }
}
