package com.zalvadex.mobile.libraries.model.app.pricingDetails

data class SocketDurationTariffs(
    val kwhRateTariffPeriods: TariffPeriodsDisplay?,
    val timeBasedChargingTariffPeriods: TariffPeriodsDisplay?,
    val timeBasedIdleTariffPeriods: TariffPeriodsDisplay?,
) {
    /**
     * These fields sit outside the constructor, so equals, hashCode, copy and toString ignore
     * them.
     */
    var pricingUnit: String? = null
    var currencySymbol: String? = null
    var decimalPlaces: Int? = null
    var rangeStartText: String? = null
    var rangeEndText: String? = null
    var rangeText: String? = null
    var unitText: String? = null
    var note: String? = null
    var minDuration: Int? = null
    var maxDuration: Int? = null
    var title: String? = null
}
