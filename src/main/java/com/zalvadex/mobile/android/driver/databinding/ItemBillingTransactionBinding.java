/*
 * Holds direct references to the views of a billing transaction row so callers can fill them
 * without searching the view tree. The constructor receives the views by position and stores each
 * one once in a public final field.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ItemBillingTransactionBinding extends ViewDataBinding {
    /**
     * Stays at 0, the same count the constructor passes to the base class, so the binding observes
     * no fields.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    public final TextView amountTextView;
    public final TextView balanceTextView;
    public final LinearLayoutCompat invoiceContainer;
    public final MaterialButton invoiceTextButton;
    public final TextView invoiceTitleTextView;
    public final TextView paymentDetailsTextView;
    public final TextView paymentStatusTextView;
    public final TextView dateTextView;
    public final TextView idTextView;
    public final TextView planTextView;
    public final TextView productTextView;

    /**
     * The arguments are positional and do not follow field order: textView3 becomes dateTextView,
     * textView4 becomes idTextView, and textView7 to textView9 become the invoice title, payment
     * details and payment status views. Reordering them silently swaps which view shows which
     * value.
     */
    public ItemBillingTransactionBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, LinearLayoutCompat linearLayoutCompat, TextView textView5, TextView textView6, MaterialButton materialButton, TextView textView7, TextView textView8, TextView textView9) {
        super(dataBindingComponent, view, 0);
        this.amountTextView = textView;
        this.balanceTextView = textView2;
        this.invoiceContainer = linearLayoutCompat;
        this.invoiceTextButton = materialButton;
        this.invoiceTitleTextView = textView7;
        this.paymentDetailsTextView = textView8;
        this.paymentStatusTextView = textView9;
        this.dateTextView = textView3;
        this.idTextView = textView4;
        this.planTextView = textView5;
        this.productTextView = textView6;
    }
}
