/*
 * Holds one station reservation as a plain mutable data object that inherits from
 * PersistentEntityDto and adds only properties, with no methods or logic. Every property is a
 * nullable var that starts as null, so a field that is never set reads as null rather than a
 * default, and callers must null-check each one. Customer, station address, socket, billing and
 * term-history values sit side by side as separate flat fields instead of nested objects.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.enums.ReservationStatus
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.math.BigDecimal
import java.util.Date

class StationReservationDto : PersistentEntityDto() {
    var approvedByStation: Boolean? = null
    var billingCustomerContractId: Long? = null
    var billingSpCurrencyId: Long? = null
    var billingTariffId: Long? = null
    var customerDetailFirstName: String? = null
    var customerDetailId: Long? = null
    var customerDetailLastName: String? = null
    var endOn: Date? = null
    /**
     * Fee amounts use BigDecimal so money keeps its exact decimal scale, unlike the Float used for
     * the length fields.
     */
    var futureReservationCancellationFee: BigDecimal? = null
    var futureReservationFee: BigDecimal? = null
    var futureReservationNoShowFee: BigDecimal? = null
    /**
     * Sits beside reservationStatus, so one object can carry both the current status and an
     * earlier one.
     */
    var previousReservationStatus: ReservationStatus? = null
    var reservationGroupId: Long? = null
    var reservationLength: Float? = null
    var reservationNowTermBillingTariffCancellationFee: BigDecimal? = null
    var reservationNowTermBillingTariffCode: String? = null
    var reservationNowTermBillingTariffCurrency: Currency? = null
    var reservationNowTermHistoryId: Long? = null
    var reservationNowTermHistoryNoShowFee: BigDecimal? = null
    var reservationNowTermHistoryReservationFee: BigDecimal? = null
    var reservationNowTermHistoryReservationLength: Float? = null
    var reservationNowTermId: Long? = null
    var reservationStatus: ReservationStatus? = null
    var reservedCardId: Long? = null
    var sendReminderNumber: Int? = null
    var sentExpireNotification: Boolean? = null
    var startOn: Date? = null
    var stationAddressAddress1: String? = null
    var stationAddressCity: String? = null
    var stationAddressCountryId: Long? = null
    var stationAddressCountryName: String? = null
    var stationAddressMunicipality: String? = null
    var stationAddressRegion: String? = null
    var stationAddressTimezoneZoneId: String? = null
    var stationAddressUsaStateName: String? = null
    var stationAddressZipCode: String? = null
    var stationCaption: String? = null
    var stationId: Long? = null
    var stationSiteDisplayName: String? = null
    var stationSocketId: Long? = null
    var stationSocketName: String? = null
}
