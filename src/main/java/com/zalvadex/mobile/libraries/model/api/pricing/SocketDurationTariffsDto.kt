/*
 * Holds one socket's pricing terms as an immutable, Jackson-mapped record: a required currency,
 * optional caps and flat fees, and up to three TariffPeriods groups, one each for energy rate,
 * charging time and idle time, each nesting its own periods.
 */
package com.zalvadex.mobile.libraries.model.api.pricing

import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal

/**
 * Every field except currency is nullable, so readers must handle any absent cap, fee or period
 * group; only the two plug-time hour fields get a null default when the class is built from
 * Kotlin.
 */
data class SocketDurationTariffsDto (
    @JsonProperty("currency") val currency: Currency,
    @JsonProperty("maxChargeTime") val maxChargeTime: Float?,
    @JsonProperty("maxChargeKwh") val maxChargeKwh: Float?,
    @JsonProperty("maxPrice") val maxPrice: BigDecimal?,
    @JsonProperty("overtimePenalty") val overtimePenalty: BigDecimal?,
    @JsonProperty("transactionFee") val transactionFee: BigDecimal?,
    @JsonProperty("fixedPrice") val fixedPrice: BigDecimal?,
    @JsonProperty("minimumFee") val minimumFee: BigDecimal?,
    @JsonProperty("kwhRateTariffPeriods") val kwhRateTariffPeriods: TariffPeriods?,
    @JsonProperty("timeBasedChargingTariffPeriods") val timeBasedChargingTariffPeriods: TariffPeriods?,
    @JsonProperty("timeBasedIdleTariffPeriods") val timeBasedIdleTariffPeriods: TariffPeriods?,
    @JsonProperty("plugTimeFeeStartHour") val plugTimeFeeStartHour: Int? = null,
    @JsonProperty("plugTimeFeeEndHour") val plugTimeFeeEndHour: Int? = null
) : Serializable
