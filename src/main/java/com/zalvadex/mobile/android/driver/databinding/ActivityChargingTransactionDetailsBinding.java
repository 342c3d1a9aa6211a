/*
 * Stores the views passed to its constructor in final fields and reserves twelve local observable
 * slots for a subclass to register against. The class has no binding logic of its own.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM;
import com.zalvadex.mobile.android.driver.view.EnergyConsBarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Holds the charging transaction detail views, two charts and six text views, with viewModel
 * starting null.
 */
public abstract class ActivityChargingTransactionDetailsBinding extends ViewDataBinding {

  public final EnergyConsBarChart energyBarChart;

  public final AppCompatTextView costText;

  public final AppCompatTextView energyText;

  public final AppCompatTextView durationText;

  public final AppCompatTextView endText;

  public final LineChart lineChart;

  /**
   * Not final, so it can be set after construction.
   */
  public ChargingTransactionVM viewModel;

  public final AppCompatTextView startText;

  public final AppCompatTextView statusText;

  /**
   * The text views arrive in the order energy, cost, duration, start, end, status, after the bar
   * chart and the line chart. This differs from the field declaration order.
   */
  public ActivityChargingTransactionDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      EnergyConsBarChart energyBarChart, LineChart lineChart,
      AppCompatTextView energyText, AppCompatTextView costText, AppCompatTextView durationText,
      AppCompatTextView startText, AppCompatTextView endText, AppCompatTextView statusText) {
    super(_bindingComponent, _root, 12);
    this.energyBarChart = energyBarChart;
    this.lineChart = lineChart;
    this.energyText = energyText;
    this.costText = costText;
    this.durationText = durationText;
    this.startText = startText;
    this.endText = endText;
    this.statusText = statusText;
  }
}
