/*
 * Declares the nullable, mutable pricing fields shared by pricing models, so display and
 * calculation code can accept any implementation.
 */
package com.zalvadex.mobile.libraries.model.api.station

import com.zalvadex.mobile.libraries.model.api.enums.Currency

import java.math.BigDecimal

interface ChargerPricing {
    var currency: Currency?
    var kwhPrice: BigDecimal?
    var transactionFee: BigDecimal?
    var minutePrice: BigDecimal?
    var hourlyPrice: BigDecimal?
    var firstPeriodFreeTime: Int?
    var fixPrice: BigDecimal?
    var displayDescription: String?
    var addedCostToUtilityRate: BigDecimal?
}
