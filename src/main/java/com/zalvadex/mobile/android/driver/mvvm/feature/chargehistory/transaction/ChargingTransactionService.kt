/*
 * Contract for fetching one charge transaction's energy statistics, pricing statistics and cost
 * savings. Each method takes a possibly null transaction id and reports through the given
 * VMApiCallback instead of a return value.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto
import com.zalvadex.mobile.core.service.VMApiCallback
import java.math.BigDecimal

/**
 * The statistics of one charge transaction.
 */
interface ChargingTransactionService {
    fun getTransactionEnergyStatistics(transactionId: Long?, callback: VMApiCallback<EnergyConsGraphData>)

    fun getTransactionEnergyPricingStatistics(transactionId: Long?, callback: VMApiCallback<EnergyPricingStatisticsDto>)

    fun calculateTransactionCostSavings(transactionId: Long?, callback: VMApiCallback<BigDecimal>)
}
