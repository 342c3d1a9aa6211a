/*
 * Describes one finished charging session with its amount, energy, times and notification flags,
 * and inherits the members of PersistentEntityDto. The class is open so other types can extend it.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.math.BigDecimal
import java.util.Date

open class BillingStopChargeDto : PersistentEntityDto() {

    var customerDetailId: Long? = null
    var payingCustomerDetailId: Long? = null
    var stationId: Long? = null
    var transactionId: Long? = null
    var stationSocketId: Long? = null
    var chargeAmount: BigDecimal? = null
    var currency: Currency? = null
    var corruptedFlag: Int? = null
    var sentToMobile: Boolean? = null
    var sentToDriverPortal: Boolean? = null
    var excludedFromNotification: Boolean? = null
    var billingPlanName: String? = null
    var startOn: Date? = null
    var stoppedOn: Date? = null
    var totalEnergy: BigDecimal? = null
    var deviceToken: String? = null
    var createdOn: Date? = null
    var serviceProviderId: Long? = null
    var overtimePenalty: BigDecimal? = null
    /**
     * Duration is kept as a String, unlike the Date fields, so computing with it requires parsing
     * first.
     */
    var duration: String? = null

}
