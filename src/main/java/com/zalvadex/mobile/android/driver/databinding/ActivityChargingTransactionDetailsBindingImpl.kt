/*
 * Binds a ChargingTransactionVM to the charging-transaction details layout. It puts the layout's
 * views and four included loader and no-data layouts into slots, observes twelve LiveData values,
 * and pushes them into texts, visibility, an energy bar chart and an energy-price line chart. Each
 * LiveData owns one bit of dirtyFlags (0x1 to 0x800), setVariable sets 0x1000 and invalidateAll
 * sets 0x2000. onFieldChange and setVariable set bits and request a rebind. executeBindings then
 * takes and clears the bits, re-reads only the dirty values and updates only the views that depend
 * on them.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.text.format.DateFormat
import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ViewBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.EnergyPriceGraphItem
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.LineChartMarkerView
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.RangeType
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.buildChartData
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ConsumptionState
import com.zalvadex.mobile.android.driver.view.EnergyConsBarChart
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The private constructor receives the slot array filled by mapBindings and passes slots 9, 14, 6,
 * 5, 1, 2, 4 and 3, in that order, to the superclass. The remaining slots it needs are read in the
 * init block.
 */
class ActivityChargingTransactionDetailsBindingImpl private constructor(
    root: View,
    bindings: Array<Any?>
) : ActivityChargingTransactionDetailsBinding(
    null,
    root,
    bindings[9] as EnergyConsBarChart,
    bindings[14] as LineChart,
    bindings[6] as AppCompatTextView,
    bindings[5] as AppCompatTextView,
    bindings[1] as AppCompatTextView,
    bindings[2] as AppCompatTextView,
    bindings[4] as AppCompatTextView,
    bindings[3] as AppCompatTextView
) {
    /**
     * Pending-change bits, read and written only inside synchronized(this). The -1L start value is
     * replaced by 0x2000 when init calls invalidateAll.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val energyChartLegend: AppCompatTextView
    @JvmField
    val costLoading: ChargingTransactionLoaderBinding
    @JvmField
    val costNoData: ChargingTransactionNoDataBinding
    @JvmField
    val priceChartContainer: ConstraintLayout
    @JvmField
    val transactionCostValue: AppCompatTextView
    @JvmField
    val priceLoading: ChargingTransactionLoaderBinding
    @JvmField
    val priceNoData: ChargingTransactionNoDataBinding
    @JvmField
    val energyChartTitle: AppCompatTextView

    /**
     * Builds the slot array from the inflated root. Its 28 slots match the size of the includes
     * table and the highest index used in viewsWithIds (27).
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 28, includes, viewsWithIds))

    /**
     * Each view that receives bound values has its tag cleared after mapBindings has used the tag
     * to find it. Each included binding is registered with setContainedBinding so it is attached
     * as a child of this binding.
     */
    init {
        energyBarChart.tag = null
        lineChart.tag = null
        (bindings[0] as ScrollView).tag = null
        energyChartLegend = bindings[10] as AppCompatTextView
        energyChartLegend.tag = null
        (bindings[11] as ConstraintLayout).tag = null
        costLoading = bindings[17] as ChargingTransactionLoaderBinding
        setContainedBinding(costLoading)
        costNoData = bindings[18] as ChargingTransactionNoDataBinding
        setContainedBinding(costNoData)
        priceChartContainer = bindings[12] as ConstraintLayout
        priceChartContainer.tag = null
        transactionCostValue = bindings[13] as AppCompatTextView
        transactionCostValue.tag = null
        (bindings[7] as ConstraintLayout).tag = null
        priceLoading = bindings[15] as ChargingTransactionLoaderBinding
        setContainedBinding(priceLoading)
        priceNoData = bindings[16] as ChargingTransactionNoDataBinding
        setContainedBinding(priceNoData)
        energyChartTitle = bindings[8] as AppCompatTextView
        energyChartTitle.tag = null
        energyText.tag = null
        costText.tag = null
        statusText.tag = null
        startText.tag = null
        endText.tag = null
        durationText.tag = null
        // The root is tagged with this binding and invalidateAll schedules the first full pass, so
        // every view is filled once even before any LiveData changes.
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Reads the view model's LiveData for the dirty bits, then writes to the views in a fixed
     * order, and finally flushes the four included bindings. Every read block also fires on 0x1000
     * or 0x2000, so a new view model or a full invalidation re-reads and re-registers all twelve
     * values.
     */
    override fun executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated sets a fresh bit and triggers another pass, so it is not lost.
        var flags: Long = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val viewModelObj = viewModel
        var summaryCost: String? = null
        var summaryEnergy: String? = null
        var energyGraphData: EnergyConsGraphData? = null
        var summaryVisibility = 0
        var isPriceReady = false
        var isPriceNoData = false
        var isPriceTooShort = false
        var isPriceLoading = false
        var summaryDuration: String? = null
        var dateSummary: String? = null
        var isDateVisible = false
        var energyPriceItems: List<EnergyPriceGraphItem>? = null
        var transactionCost: String? = null
        var isEnergyNoData = false
        var isEnergyTooShort = false
        var isEnergyLoading = false
        var isEnergyReady = false
        var summaryEnd: String? = null
        var summaryTime: String? = null
        // 0x3fff covers bits 0 to 13: the twelve LiveData bits, the view-model bit and the
        // invalidate bit.
        if ((flags and 0x3fffL) != 0L) {
            // Example: a change to summaryCost sets 0x1, and 0x1 and 0x3001 is nonzero, so only
            // this block and the costText update run. A new view model sets 0x1000, which matches
            // every block.
            if ((flags and 0x3001L) != 0L) {
                // read viewModel.summaryCost
                val liveData = viewModelObj?.summaryCost
                // The slot number given here is the localFieldId that onFieldChange later receives
                // when this LiveData changes.
                updateLiveDataRegistration(0, liveData)
                summaryCost = liveData?.value
            }
            if ((flags and 0x3002L) != 0L) {
                // read viewModel.summaryEnergy
                val liveData = viewModelObj?.summaryEnergy
                updateLiveDataRegistration(1, liveData)
                summaryEnergy = liveData?.value
            }
            if ((flags and 0x3004L) != 0L) {
                // read viewModel.energyChartGraphData
                val liveData = viewModelObj?.energyChartGraphData
                updateLiveDataRegistration(2, liveData)
                energyGraphData = liveData?.value
            }
            if ((flags and 0x3008L) != 0L) {
                // read viewModel.summaryVisibility
                val liveData = viewModelObj?.summaryVisibility
                updateLiveDataRegistration(3, liveData)
                // safeUnbox turns a null value, or a missing view model, into 0, which equals
                // View.VISIBLE, so energyText stays shown until a value arrives.
                summaryVisibility = ViewDataBinding.safeUnbox(liveData?.value)
            }
            if ((flags and 0x3010L) != 0L) {
                // read viewModel.consumptionLoadState
                val liveData = viewModelObj?.energyConsumptionState
                updateLiveDataRegistration(4, liveData)
                // This state, read from energyConsumptionState, drives costLoading, costNoData and
                // priceChartContainer further down.
                val state = liveData?.value
                isPriceReady = state == ConsumptionState.Ready
                isPriceNoData = state == ConsumptionState.NoData
                isPriceTooShort = state == ConsumptionState.TooShort
                isPriceLoading = state == ConsumptionState.Loading
                flags = flags or (if (isPriceNoData) 0x20000L else 0x10000L)
            }
            if ((flags and 0x3020L) != 0L) {
                // read viewModel.summaryDuration
                val liveData = viewModelObj?.summaryDuration
                updateLiveDataRegistration(5, liveData)
                summaryDuration = liveData?.value
            }
            if ((flags and 0x3040L) != 0L) {
                // read viewModel.dateSummary
                val liveData = viewModelObj?.dateLabel
                updateLiveDataRegistration(6, liveData)
                dateSummary = liveData?.value
                // A null label counts as visible and only an empty string hides startText.
                // Example: null gives !false = true, and "" gives !true = false.
                isDateVisible = !(dateSummary?.isEmpty() ?: false)
            }
            if ((flags and 0x3080L) != 0L) {
                // read viewModel.energyPriceGraphData
                val liveData = viewModelObj?.energyPriceGraphData
                updateLiveDataRegistration(7, liveData)
                energyPriceItems = liveData?.value
            }
            if ((flags and 0x3100L) != 0L) {
                // read viewModel.transactionCost
                val liveData = viewModelObj?.transactionCost
                updateLiveDataRegistration(8, liveData)
                transactionCost = liveData?.value
            }
            if ((flags and 0x3200L) != 0L) {
                // read viewModel.energyPriceGraphState
                val liveData = viewModelObj?.consumptionState
                updateLiveDataRegistration(9, liveData)
                // This state, read from consumptionState, drives the energy bar chart, its legend
                // and title, and the priceLoading and priceNoData includes.
                val state = liveData?.value
                isEnergyNoData = state == ConsumptionState.NoData
                isEnergyTooShort = state == ConsumptionState.TooShort
                isEnergyLoading = state == ConsumptionState.Loading
                isEnergyReady = state == ConsumptionState.Ready
                flags = flags or (if (isEnergyNoData) 0x8000L else 0x4000L)
            }
            if ((flags and 0x3400L) != 0L) {
                // read viewModel.summaryEnd
                val liveData = viewModelObj?.summaryEnd
                updateLiveDataRegistration(10, liveData)
                summaryEnd = liveData?.value
            }
            if ((flags and 0x3800L) != 0L) {
                // read viewModel.summaryTime
                val liveData = viewModelObj?.stationNameText
                updateLiveDataRegistration(11, liveData)
                summaryTime = liveData?.value
            }
        }
        // The no-data text shows for both NoData and TooShort, while the icon below is shown only
        // for TooShort. When the state bits are clean, these values are not used.
        val showEnergyNoData = if ((flags and 0x3200L) != 0L) isEnergyNoData || isEnergyTooShort else false
        val showPriceNoData = if ((flags and 0x3010L) != 0L) isPriceNoData || isPriceTooShort else false
        if ((flags and 0x3200L) != 0L) {
            ViewBinding.setVisibleIf(energyBarChart, isEnergyReady)
            ViewBinding.setVisibleIf(energyChartLegend, isEnergyReady)
            // Exactly one of Ready, Loading and NoData/TooShort is true for a known state. A null
            // state makes all four flags false, so the chart, the loader and the no-data parts are
            // all hidden.
            priceLoading.setLoading(isEnergyLoading)
            priceNoData.setIconVisible(isEnergyTooShort)
            priceNoData.setTextVisible(showEnergyNoData)
            ViewBinding.setVisibleIf(energyChartTitle, isEnergyReady)
        }
        // Only a full invalidation sets 0x2000 on its own, so zooming is switched off on both
        // charts once per invalidateAll and not on every data change.
        if ((flags and 0x2000L) != 0L) {
            energyBarChart.setScaleEnabled(false)
            lineChart.setScaleEnabled(false)
        }
        if ((flags and 0x3004L) != 0L) {
            // The bar chart is only replaced when the graph data, its timeFrameInMinutes and its
            // statistics are all non-null. Otherwise it keeps whatever it showed before.
            if (energyGraphData != null && energyGraphData.timeFrameInMinutes != null) {
                val statistics = energyGraphData.chargeTransactionEnergyStatistics
                if (statistics != null) {
                    energyBarChart.setData(buildChartData(statistics))
                }
            }
        }
        if ((flags and 0x3080L) != 0L) {
            // A null list, as on the first pass after invalidateAll, counts as empty. An empty
            // list leaves the line chart as it was.
            val items = energyPriceItems.orEmpty()
            if (items.isNotEmpty()) {
                val context = lineChart.context
                // The span between the earliest and latest item chooses the label precision.
                // Example: items spanning 90 minutes give 5,400,000 ms, which is neither above
                // 18,000,000 (5 h) nor below 3,600,000 (1 h), so BETWEEN_1H_5H applies. A single
                // item gives 0 and falls into LESS_THAN_1H.
                val maxTime = items.maxOf { it.timeInMilis }
                val minTime = items.minOf { it.timeInMilis }
                val range = maxTime - minTime
                val unit = TimeUnit.HOURS
                val rangeType = when {
                    range > unit.toMillis(5L) -> RangeType.OVER_5H
                    range < unit.toMillis(1L) -> RangeType.LESS_THAN_1H
                    else -> RangeType.BETWEEN_1H_5H
                }
                val separatorColor = ContextCompat.getColor(context, R.color.separator)
                val typeface = ResourcesCompat.getFont(context, R.font.lato)
                val textColor = ContextCompat.getColor(context, R.color.text_primary)
                val graphColor = ContextCompat.getColor(context, R.color.energy_price_graph)
                val xAxis = lineChart.xAxis
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                xAxis.setTextSize(10.0f)
                xAxis.setTypeface(typeface)
                xAxis.setTextColor(textColor)
                xAxis.setDrawAxisLine(true)
                xAxis.setDrawGridLines(false)
                xAxis.setAxisLineColor(separatorColor)
                // X values are list indices and not times, so a granularity of 1 puts labels only
                // on whole entries. The axis runs from 0 to size-1, which is 0 to 0 when the list
                // has one item.
                xAxis.setGranularityEnabled(true)
                xAxis.setGranularity(1.0f)
                xAxis.setAxisMinimum(0.0f)
                xAxis.setAxisMaximum((items.size - 1).toFloat())
                val leftAxis = lineChart.getAxis(YAxis.AxisDependency.LEFT)
                leftAxis.setTextSize(11.0f)
                leftAxis.setTypeface(typeface)
                leftAxis.setTextColor(textColor)
                leftAxis.setDrawAxisLine(true)
                leftAxis.setDrawGridLines(true)
                leftAxis.setGridColor(separatorColor)
                leftAxis.setDrawLabels(true)
                leftAxis.setEnabled(true)
                leftAxis.setAxisLineColor(separatorColor)
                leftAxis.setZeroLineColor(separatorColor)
                // Forces exactly five evenly spaced labels on the left axis, whatever the data
                // range.
                leftAxis.setLabelCount(5, true)
                lineChart.setGridBackgroundColor(separatorColor)
                lineChart.setDrawBorders(false)
                lineChart.legend.setEnabled(false)
                lineChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false)
                lineChart.description.setEnabled(false)
                lineChart.setPinchZoom(true)
                // A new marker view is created and attached on each data change, and it replaces
                // the previous one on the chart.
                val markerView: MarkerView = LineChartMarkerView(context)
                markerView.setChartView(lineChart)
                lineChart.setMarker(markerView)
                val entries = ArrayList<Entry>()
                for (item in items) {
                    // Each entry's x is its position in the list and its y is kWh. The timestamp
                    // is stored as the entry's data so the axis formatter can turn an index back
                    // into a time.
                    entries.add(Entry(entries.size.toFloat(), item.kWh.toFloat(), Date(item.timeInMilis)))
                }
                // x labels show the time of the entry at that index
                xAxis.setValueFormatter(object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // The float label position is truncated to an index. Positions outside the
                        // entries list, or entries without a Date, get an empty label.
                        val date = entries.getOrNull(value.toInt())?.data as? Date ?: return ""
                        val is24Hour = DateFormat.is24HourFormat(context)
                        // Seconds are shown only for spans under an hour. The 12- or 24-hour form
                        // follows the device setting each time a label is drawn.
                        val pattern = when (rangeType) {
                            RangeType.LESS_THAN_1H -> if (is24Hour) "HH:mm:ss" else "h:mm:ss a"
                            else -> if (is24Hour) "HH:mm" else "h:mm a"
                        }
                        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
                    }
                })
                val dataSet = LineDataSet(
                    entries,
                    context.getString(R.string.transaction_details_energy_price_chart_title_text)
                )
                dataSet.setDrawIcons(false)
                dataSet.setCircleColor(graphColor)
                // The stepped mode holds each price level until the next entry instead of drawing
                // a slope between them.
                dataSet.setMode(LineDataSet.Mode.STEPPED)
                dataSet.setColor(textColor)
                dataSet.setLineWidth(2.0f)
                dataSet.setCircleRadius(4.0f)
                dataSet.setDrawCircleHole(false)
                dataSet.setValueTextSize(0.0f)
                dataSet.setHighLightColor(separatorColor)
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(dataSet)
                lineChart.setData(LineData(dataSets))
                // notifyDataSetChanged makes the chart recompute its ranges and offsets from the
                // new data. The label width and extra offsets are set after it runs, and
                // invalidate then redraws.
                lineChart.notifyDataSetChanged()
                xAxis.mLabelWidth = 40
                lineChart.setExtraOffsets(0.0f, 0.0f, 30.0f, 10.0f)
                lineChart.invalidate()
            }
        }
        // Here the state read from energyConsumptionState toggles the cost loader and no-data
        // includes, and shows priceChartContainer only when that state is Ready.
        if ((flags and 0x3010L) != 0L) {
            costLoading.setLoading(isPriceLoading)
            costNoData.setIconVisible(isPriceTooShort)
            costNoData.setTextVisible(showPriceNoData)
            ViewBinding.setVisibleIf(priceChartContainer, isPriceReady)
        }
        if ((flags and 0x3100L) != 0L) {
            TextViewBindingAdapter.setText(transactionCostValue, transactionCost)
        }
        if ((flags and 0x3002L) != 0L) {
            TextViewBindingAdapter.setText(this.energyText, summaryEnergy)
        }
        if ((flags and 0x3008L) != 0L) {
            // The visibility is the raw int from the view model, set directly and not through
            // setVisibleIf.
            this.energyText.visibility = summaryVisibility
        }
        if ((flags and 0x3001L) != 0L) {
            TextViewBindingAdapter.setText(this.costText, summaryCost)
        }
        if ((flags and 0x3800L) != 0L) {
            // statusText shows the value of stationNameText, read under the summaryTime bit 0x800.
            TextViewBindingAdapter.setText(this.statusText, summaryTime)
        }
        if ((flags and 0x3040L) != 0L) {
            TextViewBindingAdapter.setText(this.startText, dateSummary)
            ViewBinding.setVisibleIf(this.startText, isDateVisible)
        }
        if ((flags and 0x3400L) != 0L) {
            TextViewBindingAdapter.setText(this.endText, summaryEnd)
        }
        if ((flags and 0x3020L) != 0L) {
            TextViewBindingAdapter.setText(durationText, summaryDuration)
        }
        // Pending bindings of the included layouts are executed after this binding's own views are
        // updated.
        executeBindingsOn(priceLoading)
        executeBindingsOn(priceNoData)
        executeBindingsOn(costLoading)
        executeBindingsOn(costNoData)
    }

    /**
     * Reports pending work if this binding has dirty bits or any included binding has pending
     * bindings. The lock covers only this binding's own flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (priceLoading.hasPendingBindings()) {
            return true
        }
        if (priceNoData.hasPendingBindings()) {
            return true
        }
        if (costLoading.hasPendingBindings()) {
            return true
        }
        if (costNoData.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * The flags are replaced with 0x2000 instead of combined, and any earlier dirty bits are
     * covered because every read block also tests 0x2000. The included bindings are invalidated
     * too, so the next pass rebuilds everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2000L
        }
        priceLoading.invalidateAll()
        priceNoData.invalidateAll()
        costLoading.invalidateAll()
        costNoData.invalidateAll()
        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 is
     * summaryCost, up to 11 for stationNameText. An unknown slot returns false, which marks
     * nothing dirty.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelSummaryCost(fieldId)
            1 -> return onChangeViewModelSummaryEnergy(fieldId)
            2 -> return onChangeViewModelEnergyChartGraphData(fieldId)
            3 -> return onChangeViewModelSummaryVisibility(fieldId)
            4 -> return onChangeViewModelConsumptionLoadState(fieldId)
            5 -> return onChangeViewModelSummaryDuration(fieldId)
            6 -> return onChangeViewModelDateSummary(fieldId)
            7 -> return onChangeViewModelEnergyPriceGraphData(fieldId)
            8 -> return onChangeViewModelTransactionCost(fieldId)
            9 -> return onChangeViewModelEnergyPriceGraphState(fieldId)
            10 -> return onChangeViewModelSummaryEnd(fieldId)
            11 -> return onChangeViewModelSummaryTime(fieldId)
        }
        return false
    }

    // fieldId 0 is BR._all

    private fun onChangeViewModelSummaryCost(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSummaryEnergy(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelEnergyChartGraphData(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSummaryVisibility(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Sets 0x10, which re-reads energyConsumptionState and updates the cost loader, cost no-data
     * and price chart container.
     */
    private fun onChangeViewModelConsumptionLoadState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSummaryDuration(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelDateSummary(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Sets 0x80, which rebuilds the line chart, but only if the new list is non-empty.
     */
    private fun onChangeViewModelEnergyPriceGraphData(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTransactionCost(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    /**
     * Sets 0x200, which re-reads consumptionState and updates the energy bar chart group and the
     * price loader and no-data includes.
     */
    private fun onChangeViewModelEnergyPriceGraphState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x200L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSummaryEnd(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x400L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSummaryTime(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x800L
            }
            return true
        }
        return false
    }

    /**
     * The owner is passed on to the included bindings so their LiveData observation follows the
     * same lifecycle as this binding.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        priceLoading.setLifecycleOwner(lifecycleOwner)
        priceNoData.setLifecycleOwner(lifecycleOwner)
        costLoading.setLifecycleOwner(lifecycleOwner)
        costNoData.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Any variableId is accepted and treated as the view model, and the method always returns
     * true. Null is allowed, but a non-null value of another type makes the cast throw
     * ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.viewModel = variable as ChargingTransactionVM?
        synchronized(this) {
            // Bit 0x1000 is part of every read mask, so the next pass re-reads and re-registers
            // all twelve LiveData of the new view model.
            dirtyFlags = dirtyFlags or 0x1000L
        }
        // BR.viewModel
        notifyPropertyChanged(3)
        requestRebind()
        return true
    }

    companion object {
        /**
         * Indexed by slot: the two ConstraintLayouts in slots 7 and 11 each contain a loader and a
         * no-data include.
         */
        private val includes = ViewDataBinding.IncludedLayouts(28)

        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            includes.layouts[7] = arrayOf("charging_transaction_loader", "charging_transaction_no_data")
            // The includes inside slot 7 land in slots 15 and 16 (priceLoading, priceNoData), and
            // those inside slot 11 land in slots 17 and 18 (costLoading, costNoData).
            includes.indexes[7] = intArrayOf(15, 16)
            includes.layoutIds[7] = intArrayOf(R.layout.charging_transaction_loader, R.layout.charging_transaction_no_data)
            includes.layouts[11] = arrayOf("charging_transaction_loader", "charging_transaction_no_data")
            includes.indexes[11] = intArrayOf(17, 18)
            includes.layoutIds[11] = intArrayOf(R.layout.charging_transaction_loader, R.layout.charging_transaction_no_data)
            // These views are found by their resource id instead of a binding tag and take slots
            // 19 to 27.
            viewsWithIds.put(R.id.date_time_container, 19)
            viewsWithIds.put(R.id.transaction_energy_title, 20)
            viewsWithIds.put(R.id.transaction_duration_title, 21)
            viewsWithIds.put(R.id.transaction_summary, 22)
            viewsWithIds.put(R.id.transaction_cost_title, 23)
            viewsWithIds.put(R.id.energy_container, 24)
            viewsWithIds.put(R.id.energy_title, 25)
            viewsWithIds.put(R.id.energy_price_container, 26)
            viewsWithIds.put(R.id.energy_price_title, 27)
        }
    }
}
