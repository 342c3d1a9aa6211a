/*
 * Feeds a RecyclerView with a charge history: one summary header at position 0, then one row per
 * entry in transactions. The owner fills transactions, fromDate, toDate and groupMode before
 * notifying the adapter. Binding the header reads all four to build usage graph buckets and
 * totals, so groupMode must be assigned before the header binds. Wallet data, read once in the
 * constructor, sets the fallback row currency and whether the header cost totals show. A
 * configuration flag picks energy or duration for the graph.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.chargehistory.callbacks.ChargePdfDownloadClick
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.toVisibilityFlag
import com.zalvadex.mobile.android.driver.databinding.ItemChargeTransactionHistoryBinding
import com.zalvadex.mobile.android.driver.databinding.ItemChargeTransactionHistoryHeaderBinding
import com.zalvadex.mobile.android.driver.factory.UsageSummaryFactory
import com.zalvadex.mobile.android.driver.model.GraphGroupMode
import com.zalvadex.mobile.android.driver.view.DispatchClickListener
import com.zalvadex.mobile.android.driver.view.usagegraph.UsageGraphViewModel
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * costBreakdownClickCallback is passed to every content holder; header holders do not receive it.
 */
class ChargeHistoryRecyclerAdapter(
  customerBillingAccountService: CustomerBillingAccountService,
  configurationManager: ConfigurationManager,
  val costBreakdownClickCallback: CostBreakdownClickCallback
) : RecyclerView.Adapter<ChargeHistoryRecyclerAdapter.ViewHolder>() {

  /**
   * Read only while binding the header; reading it before assignment throws
   * UninitializedPropertyAccessException.
   */
  lateinit var groupMode: GraphGroupMode
  /**
   * Rows and header totals both come from this list; the row at adapter position p shows
   * transactions[p - 1] because the header takes position 0.
   */
  val transactions = mutableListOf<StationChargeTransactionGridListViewDto>()
  /**
   * Graph buckets start at the start of fromDate's day and, outside WEEKS mode, end at the end of
   * toDate's day; both default to the instant of construction.
   */
  var fromDate = Date()
  var toDate = Date()

  val energyDisplayEnabled: Boolean
  /**
   * Used for a row's cost only when that transaction carries no currency; stays null when there is
   * no wallet.
   */
  var currency: Currency? = null
  var balanceDeferred: Boolean = false

  init {
    // Defaults to false when the key is missing; true makes the header graph plot energy, false
    // plots charge duration.
    energyDisplayEnabled = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showDriverChargeHistoryEnergy", false)

    // The wallet is read once, so later wallet changes reach this adapter only if currency or
    // balanceDeferred are reassigned.
    customerBillingAccountService.getWallet()?.let {
      val lastCalculatedBalanceType = it.lastCalculatedBalanceType
      currency = it.currency
      // True for every balance type except the two immediate ones, e.g. PAYMENT_IMMEDIATELY gives
      // false; with no wallet it stays false and the header hides its cost totals.
      balanceDeferred = lastCalculatedBalanceType !== BalanceType.PAYMENT_IMMEDIATELY && lastCalculatedBalanceType !== BalanceType.POST_PAID_IMMEDIATELY
    }
  }

  /**
   * An empty list yields no items, so not even the header shows; three transactions give four
   * items.
   */
  override fun getItemCount() = if (transactions.isEmpty()) 0 else transactions.size + 1
  /**
   * View type 0 is the header and 1 a transaction row; onCreateViewHolder and the holders'
   * viewType values use the same numbers.
   */
  override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

  /**
   * Any view type other than 1 creates a header.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      if (viewType == 1) {
        ContentViewHolder(
            DataBindingUtil.inflate<ItemChargeTransactionHistoryBinding>(
                LayoutInflater.from(
                    parent.context
                ), R.layout.item_charge_transaction_history, parent, false
            ),
            costBreakdownClickCallback
        )
      } else {
        HeaderViewHolder(
            DataBindingUtil.inflate<ItemChargeTransactionHistoryHeaderBinding>(
                LayoutInflater.from(
                    parent.context
                ), R.layout.item_charge_transaction_history_header, parent, false
            )
        ).apply {
          // These flags are copied when the header is created, so a later change to
          // balanceDeferred only affects header holders created afterwards.
          energyMode = energyDisplayEnabled
          costVisible = balanceDeferred
        }
      }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    with(transactions) {
      // Branches on the holder's own viewType rather than on position.
      if (holder.viewType == 1) {
        // Shifts by one for the header, so position 1 binds transactions[0].
        val transaction = this[position - 1]

        (holder as ContentViewHolder).binding.apply {
          // Values go to binding fields exactly as written here, e.g. dateView gets the id text
          // and connectorView gets the start time in DateUtil's display format.
          dateView.setValue(transaction.id.toString())
          connectorView.setValue(DateUtil.getDisplayDateFormat().format(transaction.startOn))
          chargeIdView.setValue(transaction.duration)
          // Shows siteName, else caption, else empty, then the station id in parentheses, e.g.
          // "Depot (42)"; with no station id this gives "Depot ()".
          chargeDurationView.setValue(String.format("%s (%s)",
                                                   transaction.siteName ?: transaction.caption ?: "",
                                                   transaction.stationId?.toString() ?: ""))

          chargerAddressView.setValue(EnumUtil.getLocalizedName(holder.itemView.context,
                                                               transaction.startInitiator))

          val countryName = transaction.addressCountryName
          val addressAddress1 = transaction.addressAddress1
          val addressCity = transaction.addressCity
          val addressState = transaction.addressUsaStateName

          // Only non-empty parts are joined, in the order street, city, state, country, e.g. "1
          // Main St, Springfield, Ohio"; if all are empty the text is empty.
          val addressElements = mutableListOf<String>()
          if (!addressAddress1.isNullOrEmpty()) {
            addressElements += addressAddress1
          }
          if (!addressCity.isNullOrEmpty()) {
            addressElements += addressCity
          }
          if (!addressState.isNullOrEmpty()) {
            addressElements += addressState
          }
          if (!countryName.isNullOrEmpty()) {
            addressElements += countryName
          }

          memberView.setValue(TextUtils.join(", ", addressElements))
          initiatorView.setValue(transaction.startCardLastNameFirstName)
          chargerNameView.setValue(EnumUtil.getLocalizedName(holder.itemView.context,
                                                            transaction.socketType))
          // Zero and null both become 0; any other value is divided by 1000, e.g. 12345 becomes
          // 12.345.
          val totalEnergy = transaction.totalEnergy
              ?.takeIf { it.toDouble() != 0.toDouble() }
              ?.let { BigDecimal(it.toDouble() / 1000) }
              ?: BigDecimal(0)

          val cost = transaction.cost
          // falls back to the wallet currency when the transaction has none
          val costCurrency = transaction.currency
              ?.let { Currency.valueOf(it.name) }
              ?: this@ChargeHistoryRecyclerAdapter.currency
          // The not-available text covers both a null cost and formatPrice returning null.
          val costText = cost?.let {
            CurrencyUtils.formatPrice(holder.itemView.context, it, costCurrency!!, false)
                ?: holder.itemView.context.getString(R.string.billing_transaction_cell_cost_not_available)
          } ?: holder.itemView.context.getString(R.string.billing_transaction_cell_cost_not_available)

          // Energy prints with three decimals after the cost text, e.g. "<cost> (0.000 kWh)" for a
          // charge with no energy.
          powerCostView.setValue(String.format("%s (%.3f %s)",
                                              costText,
                                              totalEnergy.toDouble(),
                                              holder.itemView.context.getString(R.string.common_kwh)))

          planNameView.setValue(transaction.billingPlanDisplayCode)
          val isRTL = chargerAddressView.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

          val chargeId = transaction.id
          // The PDF button is made visible and wired only for transactions with an id; its click
          // handler gets the holder and the id as a Long.
          if (chargeId != null) {
            val chargeIdL = chargeId.toLong()
            downloadPdfButton.isVisible = true
            downloadPdfButton.setOnClickListener(ChargePdfDownloadClick(holder, chargeIdL))
          }
          // The details click hands the holder and the whole transaction to DispatchClickListener.
          transactionDetailsButton.setOnClickListener(DispatchClickListener(19, holder, transaction))
        }
      } else {
        (holder as HeaderViewHolder).binding.apply {

          val resources = root.context

          usageHistoryGraph.isVisible = true
          // Rebuilds all graph buckets from scratch on every header bind, then adds each
          // transaction to one bucket.
          fun setGraphData() {
            // Subtracts whole days since the epoch, counted in UTC, so the time of day is dropped;
            // an end before the start gives a negative count.
            fun daysBetween(start: Date, end: Date): Int =
                (TimeUnit.MILLISECONDS.toDays(end.time) - TimeUnit.MILLISECONDS.toDays(start.time)).toInt()

            val factory = ChargeHistoryGraphDataFactory()
            val groups = ArrayList<UsageGraphViewModel.Group>()
            factory.groups = groups
            factory.context = resources
            // hasData chooses energy (true) or duration (false) for both the plotted values and
            // the graph title.
            factory.hasData = holder.energyMode
            factory.groupMode = groupMode
            factory.startDate = fromDate
            factory.endDate = toDate

            // length of one graph bucket in days
            val days = daysBetween(fromDate, toDate)
            // A range of 31 days or fewer, in any mode but MONTH, gives 1, or 7 when it is over 7
            // days or the mode is WEEKS; longer ranges and MONTH give 30. E.g. 10 days gives 7, 5
            // days outside WEEKS gives 1, 40 days gives 30.
            factory.interval = 1
            if (days <= 31 && groupMode != GraphGroupMode.MONTH) {
              if (days > 7 || groupMode == GraphGroupMode.WEEKS) {
                factory.interval = 7
              }
            } else {
              factory.interval = 30
            }

            // groups is the same list the factory holds, so filling it here fills factory.groups.
            groups.clear()
            var date = DateUtil.getStartOfDay(factory.startDate)
            var endDate = DateUtil.getEndOfDay(factory.endDate)
            // In WEEKS mode the end becomes the last day of the current calendar month at
            // 23:59:59.999, whatever toDate is; formatting and reparsing the date strips its time
            // of day before the offsets are added.
            if (groupMode == GraphGroupMode.WEEKS) {
              // weekly buckets run until the end of the current month
              val calendar = Calendar.getInstance()
              calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
              val monthEnd = calendar.time
              val dayFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
              val monthEndDay: Date? = try {
                dayFormat.parse(dayFormat.format(monthEnd))
              } catch (e: ParseException) {
                e.printStackTrace()
                null
              }
              calendar.time = monthEndDay
              calendar.add(Calendar.HOUR, 23)
              calendar.add(Calendar.MINUTE, 59)
              calendar.add(Calendar.SECOND, 59)
              calendar.add(Calendar.MILLISECOND, 999)
              endDate = calendar.time
            }

            // Each pass adds one bucket from date to next and moves date to next; the loop ends
            // once date passes endDate or a final bucket is added.
            while (!date.after(endDate)) {
              val calendar = Calendar.getInstance()
              calendar.time = date
              // MONTH steps one calendar month. CUSTOM ranges over 31 days jump to the first of
              // the next month, since a day past the month's maximum rolls over in a lenient
              // Calendar, e.g. Jan 15 becomes Feb 1. All other cases step interval days.
              if (groupMode == GraphGroupMode.MONTH) {
                calendar.add(Calendar.MONTH, 1)
              } else if (factory.groupMode == GraphGroupMode.CUSTOM) {
                if (daysBetween(factory.startDate, factory.endDate) > 31) {
                  calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1)
                } else {
                  calendar.add(Calendar.DAY_OF_MONTH, factory.interval)
                }
              } else {
                calendar.add(Calendar.DAY_OF_MONTH, factory.interval)
              }
              val next = calendar.time

              // a last, shorter bucket closes the range
              val checkLastBucket = groupMode == GraphGroupMode.WEEKS ||
                  (groupMode == GraphGroupMode.CUSTOM && daysBetween(factory.startDate, factory.endDate) <= 31)
              // E.g. interval 7, date Jan 8, endDate Jan 20: next is Jan 15 and only 5 days
              // remain, so one final bucket from Jan 8 to Jan 20 is added and the loop stops; a
              // final bucket on a single day gets that day's label.
              if (checkLastBucket && daysBetween(next, endDate) < factory.interval) {
                val dayLabel = android.text.format.DateFormat.format("MMM d", date).toString()
                val lastLabel = if (!DateUtil.isSameDay(date, endDate)) ChargeHistoryGraphDataFactory.formatDateRange(date, endDate) else dayLabel
                groups.add(UsageGraphViewModel.Group(lastLabel, date, endDate))
                break
              }

              // The default label is the bucket's first day, e.g. "Mar 4". WEEKS labels a 7-day
              // span, MONTH and long CUSTOM ranges use the month name, and short CUSTOM ranges
              // show a span of interval days when it covers more than one day.
              var label = android.text.format.DateFormat.format("MMM d", date).toString()
              when (groupMode) {
                GraphGroupMode.WEEKS -> {
                  val weekCalendar = Calendar.getInstance()
                  weekCalendar.time = date
                  weekCalendar.add(Calendar.DAY_OF_MONTH, 6)
                  label = ChargeHistoryGraphDataFactory.formatDateRange(date, weekCalendar.time)
                }
                GraphGroupMode.MONTH -> {
                  label = android.text.format.DateFormat.format("MMM", date).toString()
                }
                GraphGroupMode.CUSTOM -> {
                  if (factory.groupMode == GraphGroupMode.CUSTOM && daysBetween(factory.startDate, factory.endDate) > 31) {
                    label = android.text.format.DateFormat.format("MMM", date).toString()
                  } else {
                    val periodCalendar = Calendar.getInstance()
                    periodCalendar.time = date
                    periodCalendar.add(Calendar.DAY_OF_MONTH, factory.interval - 1)
                    val periodEnd = periodCalendar.time
                    if (!DateUtil.isSameDay(date, periodEnd)) {
                      label = ChargeHistoryGraphDataFactory.formatDateRange(date, periodEnd)
                    }
                  }
                }
                else -> {
                }
              }
              groups.add(UsageGraphViewModel.Group(label, date, next))
              date = next
            }

            val titleRes = if (factory.hasData) R.string.view_stationChargeTransactionGraphView_energyTitle
            else R.string.view_stationChargeTransactionGraphView_durationTitle
            val graphTitle = factory.context.getString(titleRes)
            usageHistoryGraph.setTitle(graphTitle)

            // energy in kWh or duration in minutes, added to the bucket the charge started in
            for (transaction in transactions) {
              // In duration mode the energy read here is replaced by the charge length in whole
              // seconds, which needs both stoppedOn and startOn; e.g. 90 s over divisor 60 gives
              // 1.5.
              var amount = transaction.totalEnergy?.toFloat() ?: 0.0f
              val divisor: Float
              if (factory.hasData) {
                divisor = 1000.0f
              } else {
                amount = Math.round((transaction.stoppedOn!!.time - transaction.startOn!!.time) / 1000.0).toFloat()
                divisor = 60.0f
              }
              val groupValue = amount / divisor
              // A charge goes into the first bucket with startDate < startOn < endDate, both
              // bounds exclusive; a charge outside every bucket adds nothing.
              for (group in factory.groups) {
                val startOn = transaction.startOn
                if (startOn!!.before(group.endDate) && startOn.after(group.startDate)) {
                  group.energy = group.energy.add(BigDecimal.valueOf(groupValue.toDouble()))
                  break
                }
              }
            }

            // The view model wraps the same list that was filled above.
            usageHistoryGraph.setData(UsageGraphViewModel(factory.groups))
          }

          // Sums every transaction into a UsageSummaryFactory and writes the totals into the
          // header's total views.
          fun setupCosts() {
            totalContainer.isVisible = true

            val factory = UsageSummaryFactory().let {
              it.context = resources.applicationContext
              it.usageCost = BigDecimal.ZERO
              it.usageFee = BigDecimal.ZERO
              it.usageDuration = 0

              for (transaction in transactions) {
                // The currency is taken from the first transaction only if it has one; otherwise
                // USD is set on the first pass and kept, e.g. currencies [null, EUR] end as USD.
                if (it.currency == null && transaction.currency != null) {
                  it.currency = transaction.currency
                }
                if (it.currency == null) {
                  it.currency = Currency.USD
                }
                // usageCost adds up raw totalEnergy and usageFee adds up cost; the text views
                // below read them that way.
                it.usageCost = it.usageCost.add(transaction.totalEnergy ?: BigDecimal.ZERO)
                it.usageFee = it.usageFee.add(transaction.cost ?: BigDecimal.ZERO)
                // Each charge adds its own length, rounded to whole seconds.
                it.usageDuration += Math.round(((transaction.stoppedOn!!.time - transaction.startOn!!.time) / 1000.0)).toInt()
              }
              it
            }

            totalCostView.text = resources.getString(R.string.station_charge_transaction_info_title,
                                                     DateUtils.formatDateTime(resources, fromDate.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE),
                                                     DateUtils.formatDateTime(resources, toDate.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE))
            // Shows the summed energy divided by 1000 with three decimals, e.g. a total of 45600
            // gives "45.600 kWh".
            totalDurationView.text = String.format(
                "%.3f %s",
                factory.usageCost.toDouble() / 1000,
                factory.context.getString(R.string.common_kwh)
            )

            // total duration as hh:mm:ss
            val durationSeconds = factory.usageDuration.toLong()
            // E.g. 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed "01:02:05"; hours
            // do not wrap, so 100 hours prints "100".
            val twoDigits: NumberFormat = DecimalFormat("00")
            val seconds = Math.floor(durationSeconds.toDouble()).toInt() % 60
            val durationMinutes = durationSeconds / 60L
            val minutes = Math.floor(durationMinutes.toDouble()).toInt() % 60
            val hours = Math.floor((durationMinutes / 60L).toDouble()).toInt()
            totalEnergyView.text = twoDigits.format(hours.toLong()) + ":" + twoDigits.format(minutes.toLong()) + ":" + twoDigits.format(seconds.toLong())

            // The fee total uses the chosen currency; the visibility of this view and of the
            // energy container follows costVisible through toVisibilityFlag.
            totalTitleView.text = CurrencyUtils.formatPrice(factory.context, factory.usageFee, factory.currency, false)
            totalTitleView.visibility = holder.costVisible.toVisibilityFlag()
            totalEnergyContainer.visibility = holder.costVisible.toVisibilityFlag()

          }

          // The graph and the totals are independent; neither reads the other's results.
          setGraphData()
          setupCosts()
        }
      }
    }
  }

  /**
   * Binding casts on this viewType, so each subclass must pass the value that matches its binding
   * branch.
   */
  abstract class ViewHolder(root: View, val viewType: Int) : RecyclerView.ViewHolder(root)

  class ContentViewHolder(
    val binding: ItemChargeTransactionHistoryBinding,
    val costBreakdownCallback: CostBreakdownClickCallback
  ) : ViewHolder(binding.root, 1)

  /**
   * energyMode and costVisible are set once in onCreateViewHolder and read on every header bind.
   */
  class HeaderViewHolder(val binding: ItemChargeTransactionHistoryHeaderBinding)
    : ViewHolder(binding.root, 0) {
    var energyMode = false
    var costVisible = false
  }

  interface CostBreakdownClickCallback {
    fun onCostBreakdownClick(transactionId: Long)
  }
}
