/*
 * Holds one socket's pricing as received from the API, with plain settable nullable fields. The
 * ChargerPricing members are overridden here, so code that only needs prices can read this object
 * through that interface. Extra fields identify the station, socket, billing plan and the billing
 * currency's country. equals and hashCode compare values, not identity, so two DTOs filled with
 * the same data match in sets and maps.
 */
package com.zalvadex.mobile.libraries.model.api.station

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketType

import java.math.BigDecimal

class BillingStationSocketDailyPricingModelDto : PersistentEntityDto(), ChargerPricing {

    override var currency: Currency? = null

    /**
     * Fields prefixed billingSpCurrency form a flattened currency record: its id, its currency
     * value, and its country's id, ISO3 code and calling code.
     */
    var billingSpCurrencyId: Long? = null

    var billingSpCurrencyCurrency: Currency? = null

    var billingSpCurrencyCountryId: Long? = null

    var billingSpCurrencyCountryIso3Code: String? = null

    var billingSpCurrencyCountryCallingCode: String? = null

    var chargingSpeed: ChargingSpeed? = null

    var stationId: Long? = null

    var stationSocketId: Long? = null

    var billingPlanId: Long? = null

    override var hourlyPrice: BigDecimal? = null

    override var kwhPrice: BigDecimal? = null

    override var transactionFee: BigDecimal? = null

    override var fixPrice: BigDecimal? = null

    var socketType: SocketType? = null

    override var minutePrice: BigDecimal? = null

    override var firstPeriodFreeTime: Int? = null

    override var displayDescription: String? = null

    /**
     * Not part of ChargerPricing, so code that sees this object only through that interface cannot
     * read it.
     */
    var futureReservationFee: BigDecimal? = null

    override var addedCostToUtilityRate: BigDecimal? = null


    /**
     * Every field declared here is compared with ==, which calls equals on non-null values.
     * BigDecimal equality is scale-sensitive, so a kwhPrice of 1.0 does not equal 1.00, and two
     * DTOs differing only in that scale are unequal. Two null fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingStationSocketDailyPricingModelDto) return false

        if (billingSpCurrencyId != other.billingSpCurrencyId) return false
        if (currency != other.currency) return false
        if (billingSpCurrencyCurrency != other.billingSpCurrencyCurrency) return false
        if (billingSpCurrencyCountryId != other.billingSpCurrencyCountryId) return false
        if (billingSpCurrencyCountryIso3Code != other.billingSpCurrencyCountryIso3Code) return false
        if (billingSpCurrencyCountryCallingCode != other.billingSpCurrencyCountryCallingCode) return false
        if (chargingSpeed != other.chargingSpeed) return false
        if (stationId != other.stationId) return false
        if (stationSocketId != other.stationSocketId) return false
        if (billingPlanId != other.billingPlanId) return false
        if (hourlyPrice != other.hourlyPrice) return false
        if (kwhPrice != other.kwhPrice) return false
        if (transactionFee != other.transactionFee) return false
        if (fixPrice != other.fixPrice) return false
        if (socketType != other.socketType) return false
        if (minutePrice != other.minutePrice) return false
        if (firstPeriodFreeTime != other.firstPeriodFreeTime) return false
        if (displayDescription != other.displayDescription) return false
        if (futureReservationFee != other.futureReservationFee) return false
        if (addedCostToUtilityRate != other.addedCostToUtilityRate) return false

        return true
    }

    /**
     * Starts from the base class hash, then folds in each field as result = 31 * result +
     * fieldHash, with 0 for null. With every field null and a base hash of h, the result is h
     * multiplied by 31 twenty times. Any field added to equals should also be added here, or equal
     * objects may hash differently.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (billingSpCurrencyId?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (billingSpCurrencyCurrency?.hashCode() ?: 0)
        result = 31 * result + (billingSpCurrencyCountryId?.hashCode() ?: 0)
        result = 31 * result + (billingSpCurrencyCountryIso3Code?.hashCode() ?: 0)
        result = 31 * result + (billingSpCurrencyCountryCallingCode?.hashCode() ?: 0)
        result = 31 * result + (chargingSpeed?.hashCode() ?: 0)
        result = 31 * result + (stationId?.hashCode() ?: 0)
        result = 31 * result + (stationSocketId?.hashCode() ?: 0)
        result = 31 * result + (billingPlanId?.hashCode() ?: 0)
        result = 31 * result + (hourlyPrice?.hashCode() ?: 0)
        result = 31 * result + (kwhPrice?.hashCode() ?: 0)
        result = 31 * result + (transactionFee?.hashCode() ?: 0)
        result = 31 * result + (fixPrice?.hashCode() ?: 0)
        result = 31 * result + (socketType?.hashCode() ?: 0)
        result = 31 * result + (minutePrice?.hashCode() ?: 0)
        // An Int can be added directly, because an Int's hash is its own value.
        result = 31 * result + (firstPeriodFreeTime ?: 0)
        result = 31 * result + (displayDescription?.hashCode() ?: 0)
        result = 31 * result + (futureReservationFee?.hashCode() ?: 0)
        result = 31 * result + (addedCostToUtilityRate?.hashCode() ?: 0)
        return result
    }
}
