/*
 * Carries a smaller set of reservation values than StationReservationDto and, unlike it, does not
 * extend PersistentEntityDto; every property is a nullable var that starts as null.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.enums.ReservationStatus
import java.math.BigDecimal

class StationReservationLiteDto {
    var applicableAtStartTime: Boolean? = null
    var billingCustomerContractId: Long? = null
    var reservationNowTermBillingTariffCode: String? = null
    var reservationNowTermHistoryId: Long? = null
    var reservationNowTermHistoryNoShowFee: BigDecimal? = null
    var reservationNowTermHistoryReservationFee: BigDecimal? = null
    var reservationNowTermHistoryReservationLength: Float? = null
    var reservationStatus: ReservationStatus? = null
    var stationChargeTransactionId: Long? = null
    var stationId: Long? = null
    var stationIdentityKey: String? = null
    /**
     * A null map and an empty map are different states, so readers must handle both.
     */
    var stationSocketReservations: Map<Long, StationSocketReservationLiteDto>? = null
}
