/*
 * Lists monthly billing statements, one line of text each. An entry with both a month and a year
 * shows the localized month name, the year and the localized statement type. An entry missing
 * either one is labelled with the current_month string.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingMonthlyStatementListDto;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import java.util.ArrayList;

public class StatementItemCellAdapter extends RecyclerView.Adapter<StatementItemCellAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public ArrayList<BillingMonthlyStatementListDto> statements;

    public StatementItemCellAdapter() {
    }

    @Override
    public StatementItemCellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement_item_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StatementItemCellAdapter.ViewHolder viewHolder, int position) {
        final BillingMonthlyStatementListDto billingMonthlyStatementListDto = statements.get(position);
        final TextView monthYearText = (TextView) viewHolder.itemView.findViewById(R.id.statement_item_cell_text);
        // If either value is null, the fixed current_month label is used and the statement type is
        // not shown.
        if (billingMonthlyStatementListDto.getMonth() == null || billingMonthlyStatementListDto.getYear() == null) {
            monthYearText.setText(R.string.current_month);
        }
        else {
            // Month is 1-based, so month 1 reads index 0 of month_names and month 12 reads index
            // 11. A value outside the array's range throws an ArrayIndexOutOfBoundsException.
            String month = viewHolder.itemView.getResources().getStringArray(R.array.month_names)[billingMonthlyStatementListDto.getMonth() - 1];
            Integer year = billingMonthlyStatementListDto.getYear();
            String billingStatementType = EnumUtil.getLocalizedName(viewHolder.itemView.getContext(), billingMonthlyStatementListDto.getBillingStatementType());
            // If month_names[2] is "March" and the type localizes to "Invoice", month 3 of 2024
            // reads "March, 2024 - Invoice".
            monthYearText.setText(month + ", " + year + " - " + billingStatementType);
        }
    }

    @Override
    public int getItemCount() {
        return statements.size();
    }
}
