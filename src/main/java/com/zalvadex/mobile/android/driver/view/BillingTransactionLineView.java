/*
 * A RecyclerView row for one transaction line item. bind builds an ordered list of title/value
 * pairs and shows them in a nested RecyclerView through a new LineAdapter. The pairs are quantity,
 * price, amount, an optional coupon, tax and an optional contract discount. The quantity and price
 * text depend on the billing product type: hourly and minute fees use unit words, energy uses kWh,
 * and any other type gets plain formatting. The name, divider and detailsRecycler fields are
 * assigned by BillingTransactionLineView_ViewBinding, not by the constructor, so they must be
 * bound before bind or setDividerVisible is called.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.res.Resources;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class BillingTransactionLineView extends RecyclerView.ViewHolder {

    @BindView(R.id.view_transaction_details_line_name)
    TextView name;
    @BindView(R.id.view_transaction_divider)
    View divider;
    @BindView(R.id.view_transaction_details_line_details)
    RecyclerView detailsRecycler;

    public BillingTransactionLineView(View v) {
        super(v);
    }

    public final void bind(BillingTransactionsLineItemDto line) {
        Resources resources = this.itemView.getResources();

        BigDecimal unitQuantity = line.getProductQuantity();
        // A missing unit price is treated as zero, so every price formatter gets a value.
        BigDecimal unitPrice = line.getGrossUnitPrice() != null ? line.getGrossUnitPrice() : BigDecimal.ZERO;
        Currency currency = line.getBillingTransactionCurrency();

        name.setText(EnumUtil.getLocalizedName(itemView.getContext(), line.getBillingProductType()));

        // The default pattern keeps up to three fraction digits and drops trailing zeros, so
        // 12.500 shows as 12.5.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMinimumFractionDigits(0);

        ArrayList<Pair<String, String>> details = new ArrayList<>();
        // Product types not handled in the switch below keep this plain number. A null quantity
        // gives empty text.
        String quantityByType = unitQuantity != null ? decimalFormat.format(unitQuantity) : "";

        if (unitQuantity != null && line.getBillingProductType() != null) {
            switch (line.getBillingProductType()) {
                case HOURLY_FEE:
                case PLUG_TIME_HOURLY_FEE:
                    // intValue truncates, so 2.7 hours displays as the plural form for 2. The same
                    // truncation applies to minutes.
                    quantityByType = resources.getQuantityString(R.plurals.plural_hrs, unitQuantity.intValue(), unitQuantity.intValue());
                    break;
                case MINUTE_FEE:
                case PLUG_TIME_MINUTE_FEE:
                    quantityByType = resources.getQuantityString(R.plurals.plural_mins, unitQuantity.intValue(), unitQuantity.intValue());
                    break;
                // Energy keeps the decimal text and appends the kWh suffix, for example 12.5
                // followed by that suffix.
                case ENERGY_FEE:
                    quantityByType = quantityByType + " " + resources.getString(R.string.price_postfix_kwh);
            }
        }

        // The row titles come from format strings whose placeholder is filled with an empty
        // string.
        String quantityTitle = resources.getString(R.string.billing_transaction_line_quantity, "");
        details.add(new Pair<>(quantityTitle, quantityByType));

        // An energy line with an added cost to the utility rate shows the variable-rate text
        // instead of a unit price.
        if (line.getBillingProductType() == BillingProductType.ENERGY_FEE && line.getAddedCostToUtilityRate() != null) {
            String priceTitle = resources.getString(R.string.billing_transaction_line_price, "");
            String priceValue = resources.getString(R.string.variable_rate);
            details.add(new Pair<>(priceTitle, priceValue));
        } else {
            String priceTitle = resources.getString(R.string.billing_transaction_line_price, "");
            String priceValue = "";
            // A null product type leaves the price cell empty.
            if (line.getBillingProductType() != null) {
                switch (line.getBillingProductType()) {
                    case HOURLY_FEE:
                    case PLUG_TIME_HOURLY_FEE:
                        priceValue = CurrencyUtils.formatPricePerUnit(itemView.getContext(), unitPrice, currency, false, itemView.getContext().getString(R.string.price_postfix_hour));
                        break;
                    case MINUTE_FEE:
                    case PLUG_TIME_MINUTE_FEE:
                        priceValue = CurrencyUtils.formatPricePerUnit(itemView.getContext(), unitPrice, currency, false, itemView.getContext().getString(R.string.price_postfix_minute));
                        break;
                    case ENERGY_FEE:
                        priceValue = CurrencyUtils.formatPricePerUnit(itemView.getContext(), unitPrice, currency, false, itemView.getContext().getString(R.string.price_postfix_kwh));
                        break;
                    // Product types without a time or energy unit show the price with no per-unit
                    // suffix.
                    default:
                        priceValue = CurrencyUtils.formatPrice(itemView.getContext(), unitPrice, currency, false);
                        break;
                }
            }

            details.add(new Pair<>(priceTitle, priceValue));
        }

        String amountTitle = resources.getString(R.string.billing_transaction_line_amount, "");
        String amountValue = CurrencyUtils.formatPrice(itemView.getContext(), line.getPrice(), currency, false);
        details.add(new Pair<>(amountTitle, amountValue));

        // The coupon row appears only when a discount type is set. For any type other than AMOUNT,
        // or for RATE with a null discount, the value stays null, and TextView shows null as empty
        // text.
        if (line.getCouponDiscountType() != null) {
            String discountString = null;
            switch (line.getCouponDiscountType()) {
                case AMOUNT:
                    discountString = CurrencyUtils.formatPrice(detailsRecycler.getContext(), line.getCouponDiscount(), currency, false);
                    break;
                case RATE:
                    if (line.getCouponDiscount() != null) {
                        // RATE discounts are stored as percent numbers. For example, 15 becomes
                        // 0.15, which the percent formatter shows as 15%. Dividing by 100 always
                        // terminates, so BigDecimal.divide does not throw.
                        discountString = NumberFormat.getPercentInstance().format(line.getCouponDiscount().divide(BigDecimal.valueOf(100l)));
                    }
                    break;
            }

            // The coupon code is inserted into the row title.
            String discountTitle = detailsRecycler.getResources().getString(R.string.billing_transaction_line_coupon, line.getCouponCode(), "");
            Pair<String, String> discountEntry = new Pair<>(discountTitle, discountString);
            details.add(discountEntry);
        }

        String taxTitle = resources.getString(R.string.billing_transaction_line_tax, "");
        String taxValue = CurrencyUtils.formatPrice(itemView.getContext(), line.getTotalTaxAmount(), currency, false);
        details.add(new Pair<>(taxTitle, taxValue));

        // The contract discount row is added only for a non-null, nonzero rate. For example, 10
        // becomes 0.1f and shows as 10%.
        if (line.getDiscountRate() != null && ObjUtil.isNonZero(line.getDiscountRate())) {
            String discountTitle = resources.getString(R.string.billing_transaction_line_contract_discount, "");
            String discountValue = NumberFormat.getPercentInstance().format(line.getDiscountRate().floatValue() / 100f);
            details.add(new Pair<>(discountTitle, discountValue));
        }

        // A new layout manager and adapter are built on every bind, so a recycled holder shows
        // only the current line's rows.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext());
        detailsRecycler.setLayoutManager(mLayoutManager);
        LineAdapter adapter = new LineAdapter();
        adapter.items = details;
        detailsRecycler.setAdapter(adapter);
    }

    public final void setDividerVisible(boolean visible) {
        // INVISIBLE keeps the divider's space, so row heights stay the same whether or not it is
        // drawn.
        divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The holder is filled by LineAdapter.onCreateViewHolder, not by its constructor.
     */
    public static class LineViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView valueText;

        public LineViewHolder(View v) {
            super(v);
        }
    }

    public static class LineAdapter extends RecyclerView.Adapter<LineViewHolder> {

        /**
         * Must be set before the adapter is attached, because getItemCount reads its size.
         */
        public ArrayList<Pair<String, String>> items;

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(LineViewHolder holder, int pos) {
            LineViewHolder myHolder = holder;
            Pair<String, String> entry = items.get(pos);
            myHolder.valueText.setText(entry.second);
            myHolder.titleText.setText(entry.first);
        }

        @Override
        public final LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_transaction_line, parent, false);
            LineViewHolder myViewHolder = new LineViewHolder(view);
            myViewHolder.valueText = view.findViewById(R.id.value_tv);
            myViewHolder.titleText = view.findViewById(R.id.title_tv);

            return myViewHolder;
        }
    }
}
