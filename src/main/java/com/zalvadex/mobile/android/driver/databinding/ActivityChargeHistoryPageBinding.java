/*
 * Abstract holder for the charge history screen. The constructor stores a filter chip, a content
 * layout, the history list, a toggle group, a spinner and two dropdowns with their input layouts
 * in final fields. Ten local observable slots are reserved for a subclass to register against.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the charge history screen's views, and viewModel starts null until a model is set.
 */
public abstract class ActivityChargeHistoryPageBinding extends ViewDataBinding {

  public final LinearLayout contentLayout;

  public final Chip filterChip;

  public final RecyclerView historyList;

  /**
   * Unlike the view fields, this one is not final, so it can be reassigned after construction.
   */
  public ChargeHistoryPageVM viewModel;

  public final MaterialAutoCompleteTextView firstDropdown;

  public final TextInputLayout firstInputLayout;

  public final MaterialSpinnerView spinner;

  public final MaterialButtonToggleGroup toggleGroup;

  public final MaterialAutoCompleteTextView secondDropdown;

  public final TextInputLayout secondInputLayout;

  /**
   * Positional order matters here and differs from the field order. The chip comes before the
   * content layout, and each input layout comes before its dropdown.
   */
  public ActivityChargeHistoryPageBinding(DataBindingComponent _bindingComponent, View _root,
      Chip filterChip, LinearLayout contentLayout, RecyclerView historyList,
      MaterialButtonToggleGroup toggleGroup, TextInputLayout firstInputLayout,
      MaterialAutoCompleteTextView firstDropdown, MaterialSpinnerView spinnerView,
      TextInputLayout secondInputLayout, MaterialAutoCompleteTextView secondDropdown) {
    super(_bindingComponent, _root, 10);
    this.filterChip = filterChip;
    this.contentLayout = contentLayout;
    this.historyList = historyList;
    this.toggleGroup = toggleGroup;
    this.firstInputLayout = firstInputLayout;
    this.firstDropdown = firstDropdown;
    // The spinnerView argument is stored in the field named spinner.
    this.spinner = spinnerView;
    this.secondInputLayout = secondInputLayout;
    this.secondDropdown = secondDropdown;
  }
}
