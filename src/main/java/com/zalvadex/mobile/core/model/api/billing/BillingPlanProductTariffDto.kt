/*
 * Holds one billing plan product tariff as a flat set of mutable, nullable properties, with no
 * behaviour of its own. Every property defaults to null and the class has only a no-argument
 * constructor, so callers fill it by assignment and must treat any field as possibly absent.
 * Because it implements java.io.Serializable, Java serialization of an instance also depends on
 * the enum and Date field types being serializable.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.enums.DayOfWeek
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

class BillingPlanProductTariffDto: Serializable {
    var billingPlanProductId: Long? = null
    var billingPlanSpCurrencyId: Long? = null
    /**
     * Money amounts are BigDecimal while durations and free time are Float, so arithmetic that
     * combines them needs an explicit conversion.
     */
    var billingTariffAddedCostToUtilityRate: BigDecimal? = null
    var billingTariffBillingSpCurrencyId: Long? = null
    var billingTariffCode: String? = null
    var billingTariffCurrency: Currency? = null
    /**
     * The first, second and third level groups each pair one Float duration with five BigDecimal
     * rates, and only the name prefix ties them together, so adding a level means adding six
     * properties.
     */
    var billingTariffFirstLevelPeriodDuration: Float? = null
    var billingTariffFirstLevelPeriodHourlyRate: BigDecimal? = null
    var billingTariffFirstLevelPeriodKWHRate: BigDecimal? = null
    var billingTariffFirstLevelPeriodMinuteRate: BigDecimal? = null
    var billingTariffFirstLevelPeriodPlugInHourlyRate: BigDecimal? = null
    var billingTariffFirstLevelPeriodPlugInMinuteRate: BigDecimal? = null
    var billingTariffFixedParkingFee: BigDecimal? = null
    var billingTariffFixedPrice: BigDecimal? = null
    var billingTariffId: Long? = null
    var billingTariffMaxChargeTime: Float? = null
    var billingTariffMinimumFee: BigDecimal? = null
    var billingTariffName: String? = null
    var billingTariffOvertimePenalty: BigDecimal? = null
    var billingTariffSecondLevelPeriodDuration: Float? = null
    var billingTariffSecondLevelPeriodHourlyRate: BigDecimal? = null
    var billingTariffSecondLevelPeriodKWHRate: BigDecimal? = null
    var billingTariffSecondLevelPeriodMinuteRate: BigDecimal? = null
    var billingTariffSecondLevelPeriodPlugInHourlyRate: BigDecimal? = null
    var billingTariffSecondLevelPeriodPlugInMinuteRate: BigDecimal? = null
    var billingTariffThirdLevelPeriodDuration: Float? = null
    var billingTariffThirdLevelPeriodHourlyRate: BigDecimal? = null
    var billingTariffThirdLevelPeriodKWHRate: BigDecimal? = null
    var billingTariffThirdLevelPeriodMinuteRate: BigDecimal? = null
    var billingTariffThirdLevelPeriodPlugInHourlyRate: BigDecimal? = null
    var billingTariffThirdLevelPeriodPlugInMinuteRate: BigDecimal? = null
    var billingTariffTransactionFee: BigDecimal? = null
    /**
     * chargingSpeed and socketType have the same names and types as the two properties of
     * BillingPlanProductTariffKey.
     */
    var chargingSpeed: ChargingSpeed? = null
    var dayOfWeek: DayOfWeek? = null
    var endTime: Date? = null
    var firstPeriodFreeTime: Float? = null
    var socketType: SocketType? = null
    var startTime: Date? = null
    var stationGroupId: Long? = null
}
