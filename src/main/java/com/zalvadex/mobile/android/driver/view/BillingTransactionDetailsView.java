/*
 * Shows one billing transaction as a formatted total, a creation date and a list of its line
 * items. The constructor inflates the layout into this LinearLayout, binds the annotated fields
 * through ButterKnife and wires the close button. It then attaches a fresh line adapter to the
 * RecyclerView and logs an analytics event. bindTransaction fills the header and hands the line
 * list to that adapter. In the layout editor the constructor stops before binding, so the fields
 * and the adapter stay null.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.widget.adapter.BillingTransactionDetailsLineAdapter;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BillingTransactionDetailsView extends LinearLayout {

    @BindView(R.id.view_transaction_details_amount)
    TextView amount;
    @BindView(R.id.view_transaction_details_date)
    TextView date;
    @BindView(R.id.view_transaction_details_lines)
    RecyclerView detailLines;
    @BindView(R.id.view_transaction_details_close)
    View closeBtn;

    public BillingTransactionDetailsLineAdapter lineAdapter;
    public static final int INITIAL_VALUE = 0;
    public InverseBindingListener inverseListener;

    public BillingTransactionDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_transaction_details, this);

        setOrientation(VERTICAL);
        // A color int of 0 is fully transparent, so the background starts clear.
        setBackgroundColor(INITIAL_VALUE);
        // Editor previews skip the binding, the listeners, the adapter and the analytics call.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this, this);

        closeBtn.setOnClickListener(new ClickActionListener(this, 2));

        lineAdapter = new BillingTransactionDetailsLineAdapter();

        detailLines.setLayoutManager(new LinearLayoutManager(getContext()));
        detailLines.setAdapter(lineAdapter);

        // Logged on every construction, so each inflation of this view counts as one page show.
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.billing_transaction_details_page_show);
    }

    public final void bindTransaction(BillingTransactionCustomerGridListViewDto transaction, List lineItems) {
        // The amount text is left unchanged when the currency is null. The currency is mapped to
        // the other enum type by constant name, so valueOf throws if that enum has no constant of
        // the same name.
        if (transaction.getCurrency() != null) {
            amount.setText(CurrencyUtils.formatPrice(getContext(), transaction.getAmount(),
                    Currency.valueOf(transaction.getCurrency().name()), false));
        }
        if (transaction.getCreatedOn() != null) {
            date.setText(DateUtil.getDateFormat().format(transaction.getCreatedOn()));
        }

        // Replaces the adapter's list reference and redraws every row. The caller's list is shown
        // as passed.
        lineAdapter.lineItems = lineItems;
        lineAdapter.notifyDataSetChanged();
    }

    public void setInverseListener(@NotNull InverseBindingListener inverseListener) {
        this.inverseListener = inverseListener;
    }

}
