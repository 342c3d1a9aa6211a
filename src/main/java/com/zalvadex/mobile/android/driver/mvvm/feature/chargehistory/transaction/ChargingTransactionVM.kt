/*
 * View model for the transaction details screen. The activity sets transactionDetails, and most
 * labels here are LiveData maps over it, so each text recomputes whenever a new DTO is set and is
 * observed. Graph, consumption and cost-savings fields are plain MutableLiveData not derived from
 * the DTO in this class. The summary values come from ChargingTransactionMapper instances built
 * with this view model and a number.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import android.view.View
import app.chargehistory.lambdas.ChargingTransactionMapper
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.EnergyPriceGraphItem
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphItem
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat

class ChargingTransactionVM(
    val context: Context,
    val chargingTransactionService: ChargingTransactionService,
    val billingAccountService: CustomerBillingAccountService
) : ActivityVM() {

    /**
     * One minute in milliseconds; anything shorter counts as a short transaction.
     */
    private val thresholdMillis = 60000

    val transactionDetails = MutableLiveData<StationChargeTransactionGridListViewDto>()
    val transactionMediator = MediatorLiveData<String>()
    val selectedTabIndex = MutableLiveData(8)

    val dateLabel = transactionDetails.map {
        // A null startOn yields a null label; the date uses the default locale's short style.
        it.startOn?.let { startOn -> DateFormat.getDateInstance(DateFormat.SHORT).format(startOn) }
    }

    /**
     * Missing start or stop times mean not short. Example: start 10:00:00 and stop 10:00:45 give
     * 45000 ms, which is under 60000, so the transaction is short.
     */
    fun isShortTransaction(): Boolean {
        val transactionDto = transactionDetails.value
        return (transactionDto != null && transactionDto.stoppedOn != null && transactionDto.startOn != null
                && (transactionDto.stoppedOn!!.time - transactionDto.startOn!!.time < thresholdMillis))
    }

    val energyLabel = transactionDetails.map {
        // The Wh field is converted and shown with a kWh suffix.
        val energy = it.totalEnergy?.toDouble()?.div(1000)
        // Example: totalEnergy 12500 becomes 12.5 and the label "12.5 kWh"; a null totalEnergy
        // gives an empty string.
        energy?.let { kwh -> "$kwh kWh" }.orEmpty()
    }

    val stationNameText = transactionDetails.map {

        // Short transactions wrap the name in the bullet_point string, with siteName preferred
        // over caption. Only the non-short path can yield null.
        if (isShortTransaction()) {

            context.getString(R.string.bullet_point, (it.siteName ?: it.caption).orEmpty())

        } else {

            it.siteName ?: it.caption

        }

    }

    val statusText = transactionDetails.map {

        when {

            // A non-empty failure reason takes precedence over every other status.
            !TextUtils.isEmpty(it.failedReason) -> it.failedReason

            it.totalEnergy != null -> {

                val energyValue = it.totalEnergy?.toDouble() ?: 0.0
                val type = when {
                    // Zero or negative energy leaves the suffix empty, so the text still ends with
                    // the separator.
                    energyValue > 0 -> context.getString(R.string.energy_delivered_wh)
                    else -> ""
                }
                "${it.stateMachineState.orEmpty()} - $type"

            }

            else -> it.stateMachineState

        }

    }

    val energyPriceState = transactionDetails.map {

        // Example: cost 7.5 shows as 7.50 after the currency symbol. A null or zero cost shows the
        // free_of_charge string.
        val totalAmount = it.cost?.toDouble() ?: 0.0

        if (totalAmount > 0) {
            "${it.currency?.symbol} ${
                BigDecimal(totalAmount)
                    .setScale(
                        2, RoundingMode.HALF_EVEN
                    )
            }"
        } else {
            context.getString(R.string.free_of_charge)
        }

    }


    /**
     * Both start at NoData and are not changed by code in this class.
     */
    val consumptionState = MutableLiveData(ConsumptionState.NoData)
    val energyConsumptionState = MutableLiveData(ConsumptionState.NoData)


    val savingsText = transactionDetails.map {

        var resultStr = ""

        // Unlike energyPriceState, this rounds up via BigDecimal.valueOf, so 3.001 becomes 3.01. A
        // null cost leaves the text empty rather than showing free_of_charge.
        it.cost?.toDouble()?.let { totalAmount ->

            resultStr = if (totalAmount > 0) "${it.currency?.symbol} ${
                BigDecimal.valueOf(totalAmount).setScale(
                    2,
                    RoundingMode.UP,
                )
            } ${context.getString(R.string.spent)}"
            else context.getString(R.string.free_of_charge)

        }

        resultStr

    }
    val costSavings = MutableLiveData<BigDecimal>()
    val transactionEnergyItems = MutableLiveData<List<EnergyConsGraphItem>>(emptyList())

    val energyChartGraphData = MutableLiveData<EnergyConsGraphData>()
    val energyPriceGraphData = MutableLiveData<List<EnergyPriceGraphItem>>(emptyList())
    /**
     * Each summary builds a new mapper per DTO change and casts its result to String?.
     */
    val summaryEnergy = transactionDetails.map { ChargingTransactionMapper(this, 2)(it) as String? }
    val summaryCost = transactionDetails.map { ChargingTransactionMapper(this, 3)(it) as String? }
    val summaryDuration = transactionDetails.map { ChargingTransactionMapper(this, 4)(it) as String? }
    val transactionCost = transactionDetails.map { ChargingTransactionMapper(this, 5)(it) as String? }
    /**
     * A null stoppedOn gives a null end label; otherwise DateUtil's display format is used.
     */
    val summaryEnd = transactionDetails.map { it.stoppedOn?.let { stoppedOn -> DateUtil.getDisplayDateFormat().format(stoppedOn) } }
    val summaryVisibility = MutableLiveData(View.VISIBLE)

}
