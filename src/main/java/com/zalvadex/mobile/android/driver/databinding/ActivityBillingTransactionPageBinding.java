/*
 * Abstract holder for the billing transaction screen. The constructor stores a container, a
 * details view, a list layout, a transaction list, two dropdowns with their input layouts and a
 * select-all checkbox in final fields. Six local observable slots are reserved for a subclass to
 * register against.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;
import com.zalvadex.mobile.android.driver.view.BillingTransactionDetailsView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the billing transaction screen's views, and viewModel starts null.
 */
public abstract class ActivityBillingTransactionPageBinding extends ViewDataBinding {

  public final FrameLayout container;

  public final BillingTransactionDetailsView detailsView;

  public final LinearLayout listLayout;

  /**
   * Unlike the view fields, this one is not final, so a subclass can replace the model after
   * construction.
   */
  public BillingTransactionVM viewModel;

  public final MaterialAutoCompleteTextView firstDropdown;

  public final TextInputLayout firstInputLayout;

  public final MaterialCheckBox selectAllCheckBox;

  public final MaterialAutoCompleteTextView secondDropdown;

  public final TextInputLayout secondInputLayout;

  public final RecyclerView transactionList;

  /**
   * The parameter order differs from the field declaration order. A caller passing views
   * positionally must follow this list, in which the transaction list comes fourth and each input
   * layout comes before its dropdown.
   */
  public ActivityBillingTransactionPageBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout container, BillingTransactionDetailsView detailsView,
      LinearLayout listLayout, RecyclerView transactionList, TextInputLayout firstInputLayout,
      MaterialAutoCompleteTextView firstDropdown, MaterialCheckBox selectAllCheckBox,
      TextInputLayout secondInputLayout, MaterialAutoCompleteTextView secondDropdown) {
    super(_bindingComponent, _root, 6);
    this.container = container;
    this.detailsView = detailsView;
    this.listLayout = listLayout;
    this.firstDropdown = firstDropdown;
    this.firstInputLayout = firstInputLayout;
    this.selectAllCheckBox = selectAllCheckBox;
    this.secondDropdown = secondDropdown;
    this.secondInputLayout = secondInputLayout;
    this.transactionList = transactionList;
  }
}
