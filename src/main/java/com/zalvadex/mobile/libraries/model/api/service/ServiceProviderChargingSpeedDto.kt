package com.zalvadex.mobile.libraries.model.api.service

import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import java.util.Date

/**
 * Value holder with equals and hashCode written by hand over all seven properties, so two
 * instances with the same values match in sets and maps.
 */
class ServiceProviderChargingSpeedDto {

    /**
     * The identifier of the Service Provider
     */
    var serviceProviderId: Long? = null

    /**
     * The charging speed that is provided by the Service Provider
     */
    var chargingSpeed: ChargingSpeed? = null


    /**
     * The minimum KWh
     */
    var minKwh: Double? = null


    /**
     * The maximum KWh
     */
    var maxKwh: Double? = null


    /**
     * The last date Service Provider was modified.
     */
    var modifiedOn: Date? = null

    /**
     * The calculated charging speed.
     */
    var calculatedChargingSpeed: ChargingSpeed? = null

    /**
     * Whether to display the third party.
     */
    var displayThirdParty: Boolean? = null


    /**
     * Every property takes part; adding a property means adding it here and in hashCode together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceProviderChargingSpeedDto) return false
        if (serviceProviderId != other.serviceProviderId) return false
        if (chargingSpeed != other.chargingSpeed) return false
        if (minKwh != other.minKwh) return false
        if (maxKwh != other.maxKwh) return false
        if (modifiedOn != other.modifiedOn) return false
        if (calculatedChargingSpeed != other.calculatedChargingSpeed) return false
        if (displayThirdParty != other.displayThirdParty) return false
        return true
    }

    /**
     * Folds the same seven fields in the same order with multiplier 31; a null field contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = serviceProviderId?.hashCode() ?: 0
        result = 31 * result + (chargingSpeed?.hashCode() ?: 0)
        result = 31 * result + (minKwh?.hashCode() ?: 0)
        result = 31 * result + (maxKwh?.hashCode() ?: 0)
        result = 31 * result + (modifiedOn?.hashCode() ?: 0)
        result = 31 * result + (calculatedChargingSpeed?.hashCode() ?: 0)
        result = 31 * result + (displayThirdParty?.hashCode() ?: 0)
        return result
    }
}
