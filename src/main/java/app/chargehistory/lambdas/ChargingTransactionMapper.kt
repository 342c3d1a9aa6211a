/*
 * Turns charge-history results into view-model updates or display text, picking one of six
 * behaviours by the kind number given at construction. Kinds 0 and 1 take graph DTOs, publish them
 * on the view model, set a consumption state and return Unit. Kinds 2 to 4 and the fallback take a
 * transaction row and return a string. Missing values fall back to the
 * transaction_details_no_data_available text. Currency comes from the row first, then from the
 * billing account service's wallet.
 */
package app.chargehistory.lambdas

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.EnergyPriceGraphItem
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ConsumptionState
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.math.BigDecimal

/**
 * The kind never changes after construction, so each instance always runs the same branch, and any
 * kind other than 0 to 4 runs the axis-label branch.
 */
class ChargingTransactionMapper(
    private val chargingTransactionVM: ChargingTransactionVM,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A nullable cast, so null is a valid input here, while a value of another type
                // throws ClassCastException.
                p1 as EnergyConsGraphData?
                val consumptionState = chargingTransactionVM.consumptionState
                if (p1 != null) {
                    chargingTransactionVM.energyChartGraphData.postValue(p1)
                    // The state is TooShort only when the transaction is short and the graph data
                    // is also empty. For example, a short transaction with non-empty data still
                    // reaches Ready.
                    val isEmpty = chargingTransactionVM.isShortTransaction() && p1.isEmpty()
                    consumptionState.value = if (isEmpty) ConsumptionState.TooShort else ConsumptionState.Ready
                } else {
                    // With no data, the short-transaction check alone decides between TooShort and
                    // NoData.
                    val state = if (chargingTransactionVM.isShortTransaction()) ConsumptionState.TooShort else ConsumptionState.NoData
                    consumptionState.value = state
                }
                return Unit
            }

            1 -> {
                p1 as EnergyPricingStatisticsDto?
                val graphItems = chargingTransactionVM.energyPriceGraphData
                // Entries with a null timestamp or null kWh are dropped before the map, which the
                // !! assertions rely on. The whole list is null when the DTO, its price list or
                // its data is null.
                val list = p1?.energyPriceList?.data?.filter {
                    it.timeInMilis != null && it.kWh != null
                }?.map {
                    EnergyPriceGraphItem(
                        it.timeInMilis!!,
                        it.kWh!!,
                    )
                }
                // The list is posted even when null, which replaces any earlier graph items.
                graphItems.postValue(list)

                // Same state rules as kind 0, but written to energyConsumptionState instead.
                val energyConsumptionState = chargingTransactionVM.energyConsumptionState
                if (p1 != null) {
                    val isEmpty = chargingTransactionVM.isShortTransaction() && p1.isEmpty()
                    energyConsumptionState.value = if (isEmpty) ConsumptionState.TooShort else ConsumptionState.Ready
                } else {
                    val state = if (chargingTransactionVM.isShortTransaction()) ConsumptionState.TooShort else ConsumptionState.NoData
                    energyConsumptionState.value = state
                }
                return Unit
            }

            2 -> {
                // Non-null cast: a null row throws here.
                p1 as StationChargeTransactionGridListViewDto
                var energy = p1.totalEnergy?.let {
                    // Totals at or below 1e-05 become 0.0, and the rest are divided by 1000 and
                    // printed with three decimals followed by the common_kwh text. For example,
                    // 12345 gives 12.345 and then the unit. String.format uses the default locale,
                    // so the decimal separator may be a comma.
                    val energyInKwh = if (it.toDouble() > 1e-05) {
                        it.toDouble() / 1000
                    } else {
                        0.0
                    }
                    String.format(
                        "%.3f %s",
                        BigDecimal(energyInKwh).toDouble(),
                        chargingTransactionVM.context.getString(R.string.common_kwh)
                    )
                }
                // Any total below 0.001, including those zeroed above, ends as the no-data text.
                // The !! is reached only when energy is non-null, which requires a non-null
                // totalEnergy.
                if (energy == null || p1.totalEnergy!!.toDouble() < 0.001) {
                    energy = chargingTransactionVM.context.getString(R.string.transaction_details_no_data_available)
                }
                return energy
            }

            3 -> {
                p1 as StationChargeTransactionGridListViewDto

                return p1.cost?.let {
                    // The row's currency is mapped to Currency by constant name, and valueOf
                    // throws IllegalArgumentException when no constant has that name. Without a
                    // row currency, the wallet currency is used.
                    val currency = p1.currency?.let { dtoCurrency ->
                        Currency.valueOf(dtoCurrency.name)
                    } ?: chargingTransactionVM.billingAccountService.wallet?.currency
                    // A cost with no resolvable currency yields null, which the elvis below turns
                    // into the no-data text, the same as a null cost.
                    if (currency != null) {
                        CurrencyUtils.formatPrice(chargingTransactionVM.context, it, currency, false)
                    } else {
                        null
                    }
                } ?: chargingTransactionVM.context.getString(R.string.transaction_details_no_data_available)
            }

            4 -> {
                p1 as StationChargeTransactionGridListViewDto
                // The duration is returned exactly as the row holds it, with no formatting.
                return p1.duration ?: chargingTransactionVM.context.getString(R.string.transaction_details_no_data_available)
            }

            else -> {
                val transaction = p1 as StationChargeTransactionGridListViewDto
                val currency = transaction.currency?.let {
                    Currency.valueOf(it.name)
                } ?: chargingTransactionVM.billingAccountService.wallet?.currency

                // Same currency lookup as kind 3. With a currency, the axis-label string receives
                // its symbol; otherwise only the bare USD symbol is returned, not the label.
                return if (currency != null) {
                    chargingTransactionVM.context.getString(R.string.transaction_details_line_graph_y_lable, currency.symbol)
                } else {
                    Currency.USD.symbol
                }
            }
        }
    }

}
