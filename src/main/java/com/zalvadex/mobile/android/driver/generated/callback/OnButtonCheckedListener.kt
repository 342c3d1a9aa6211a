/*
 * Reacts to the charge history toggle group: when a button becomes checked and the binding has a
 * view model, it logs a tab-specific analytics event and sets the graph grouping mode. For month,
 * week and year it sets toDate to the end of today, derives fromDate from it, writes both as
 * locale-formatted text and fetches transactions. The custom button only switches the mode and
 * leaves the dates and data untouched.
 */
package com.zalvadex.mobile.android.driver.generated.callback

import android.text.format.DateFormat
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.getEndOfDay
import com.zalvadex.mobile.android.core.utils.getStartOfMonth
import com.zalvadex.mobile.android.driver.databinding.ActivityChargeHistoryPageBindingImpl
import com.zalvadex.mobile.android.driver.model.GraphGroupMode
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.google.android.material.button.MaterialButtonToggleGroup
import java.util.Calendar
import java.util.Date

class OnButtonCheckedListener(private val binding: ActivityChargeHistoryPageBindingImpl) : MaterialButtonToggleGroup.OnButtonCheckedListener {
  override fun onButtonChecked(toggleButton: MaterialButtonToggleGroup,
      checkedId: Int,
      isChecked: Boolean) {
    val vM = binding.viewModel
    if (vM != null) {
      // The group also reports the button losing its check; only the newly checked one acts.
      if (isChecked) {
        when (checkedId) {
          R.id.this_month_btn -> {
            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.charge_history_month_tab_click)
            vM.graphGroupMode = GraphGroupMode.WEEKS
            vM.toDate = getEndOfDay(Date())
            // fromDate is derived from toDate, so toDate must be set first.
            vM.fromDate = getStartOfMonth(vM.toDate)
          }
          R.id.this_week_btn -> {
            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.charge_history_week_tab_click)
            vM.graphGroupMode = GraphGroupMode.DAYS
            val todayTime = Date()
            vM.toDate = DateUtil.getEndOfDay(todayTime)
            // Throws if the configuration has no week start day.
            val weekStart = vM.configurationManager.getWeekStartDay()!!
            val calendarFrom = Calendar.getInstance()
            calendarFrom.time = vM.toDate
            val firstDayOfTheWeek = calendarFrom.get(Calendar.DAY_OF_WEEK)
            // Counts days back to the week start, matching weekStart + 1 against Calendar's
            // DAY_OF_WEEK; the added 7 keeps it non-negative, so Wednesday (4) with weekStart 1
            // gives 2 and Sunday (1) gives 6.
            val deltaDays = (7 + firstDayOfTheWeek - (weekStart + 1)) % 7
            calendarFrom.add(Calendar.DAY_OF_YEAR, -deltaDays)
            // Clears the time so the range starts at midnight.
            calendarFrom.set(Calendar.HOUR_OF_DAY, 0)
            calendarFrom.set(Calendar.MINUTE, 0)
            calendarFrom.set(Calendar.SECOND, 0)
            calendarFrom.set(Calendar.MILLISECOND, 0)
            vM.fromDate = calendarFrom.time
          }
          R.id.this_year_btn -> {
            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.charge_history_year_tab_click)
            vM.graphGroupMode = GraphGroupMode.MONTH
            val todayTime = Date()
            vM.toDate = DateUtil.getEndOfDay(todayTime)
            val calendarFrom = Calendar.getInstance()
            calendarFrom.time = vM.toDate
            // Moves to 1 January of toDate's year.
            calendarFrom.set(Calendar.DAY_OF_YEAR, 1)
            calendarFrom.set(Calendar.HOUR_OF_DAY, 0)
            calendarFrom.set(Calendar.MINUTE, 0)
            calendarFrom.set(Calendar.SECOND, 0)
            calendarFrom.set(Calendar.MILLISECOND, 0)
            vM.fromDate = calendarFrom.time
          }
          else -> {
            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.charge_history_custom_tab_click)
            vM.graphGroupMode = GraphGroupMode.CUSTOM
          }
        }
        // Custom skips formatting and fetching, keeping the previous range.
        if (checkedId != R.id.custom_btn) {
          val ctx = toggleButton.context
          vM.fromDateText.setValue(DateFormat.getDateFormat(ctx).format(vM.fromDate))
          vM.toDateText.setValue(DateFormat.getDateFormat(ctx).format(vM.toDate))
          vM.fetchChargeTransactions()
        }
      }
    }
  }
}
