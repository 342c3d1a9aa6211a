/*
 * Groups a socket's tariff periods by pricing basis (per kWh, charging time and idle time), and
 * any of them may be null.
 */
package com.zalvadex.mobile.libraries.model.app.pricingDetails

data class SocketDurationTariffs(
    val kwhRateTariffPeriods: TariffPeriodsDisplay?,
    val timeBasedChargingTariffPeriods: TariffPeriodsDisplay?,
    val timeBasedIdleTariffPeriods: TariffPeriodsDisplay?,
) {
    /**
     * Body properties default to null and are set after construction, and they are left out of the
     * data class equals, hashCode and copy.
     */
    var overtimePenaltyDescription: String? = null
    var maxDurationText: String? = null
    var maxDurationMinutes: Int? = null
    var maxEnergyText: String? = null
    var maxPriceText: String? = null
    var overtimePenaltyText: String? = null
    var minimumFeeText: String? = null
    var transactionFeeText: String? = null
    var plugStartHour: Int? = null
    var plugEndHour: Int? = null
    var fixedPriceText: String? = null
}
