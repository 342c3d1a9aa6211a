package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto
import com.zalvadex.mobile.core.service.VMApiCallback
import java.math.BigDecimal

/**
 * The statistics of one charge transaction.
 */
interface ChargingTransactionService {
    fun findEnergyStatistics(callback: VMApiCallback<EnergyConsGraphData>, transactionId: Long)

    fun findPricingStatistics(callback: VMApiCallback<EnergyPricingStatisticsDto>, transactionId: Long)

    fun calculateTransactionCostSavings(callback: VMApiCallback<BigDecimal>, transactionId: Long)
}
