/*
 * Holds the billing terms and timing of one station reservation as a mutable class with a
 * no-argument constructor, so a serializer or caller can create it empty and set each property
 * afterwards. Every property except the last is nullable and starts as null, so readers must treat
 * a missing fee, flag or date as unset rather than as zero or false.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.ReservationStatus
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.math.BigDecimal
import java.util.Date

class BillingReservationDataDto {


    var billingPlanId: Long? = null
    var billingPlanDisplayCode: String? = null
    var reservationCancellationAllowedMinutes: Int? = null
    var reservationFee: BigDecimal? = null
    var cancellationFee: BigDecimal? = null
    var noShowFee: BigDecimal? = null
    var billingTariffId: Long? = null
    var currency: Currency? = null
    var billingPlanProductId: Long? = null
    var applicableAtStartTime: Boolean? = null
    var billingReservationTermsId: Long? = null
    var billingReservationTermsHistoryId: Long? = null
    var billingSpCurrencyId: Long? = null
    var customerDetailId: Long? = null
    var stationReservationId: Long? = null
    var stationId: Long? = null
    var stationSocketId: Long? = null
    var reservationStatus: ReservationStatus? = null
    var createdOn: Date? = null
    var startOn: Date? = null
    var endOn: Date? = null
    var duration: Float? = null
    var reservationLength: Float? = null
    var cardId: Long? = null
    var cardNumber: String? = null
    var billingCustomerContractId: Long? = null
    var allowReserveNow: Boolean? = null
    var allowReserveByDate: Boolean? = null
    var accountNumber: Int? = null
    var chargeReservationPerMinute: Boolean? = null
    var stationChargeTransactionId: Long? = null
    /**
     * Unlike every other property this one cannot be null and defaults to false, so an unset value
     * reads as different currencies rather than as unknown.
     */
    var driverCurrencySameAsStationCurrency: Boolean = false

}
