/*
 * Message form of a charging cost estimation that implements BillingChargingEstimation with
 * mutable, nullable properties, each starting null. Jackson tags it in the "@c" property with the
 * name BillingChargingEstimationMessageImp and uses that name to choose this class when it reads a
 * polymorphic payload.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.BillingChargingEstimation
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import java.math.BigDecimal

@JsonTypeName(value = "BillingChargingEstimationMessageImp")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
class BillingChargingEstimationMessage : BillingChargingEstimation {

    /**
     * Each property overrides one declared by BillingChargingEstimation, so the interface decides
     * which of them exist.
     */
    override var stationChargeTransactionId: Long? = null
    override var serviceProviderId: Long? = null
    override var locale: String? = null
    override var stationSocketId: Long? = null
    override var customerDetailId: Long? = null
    override var payingCustomerDetailId: Long? = null
    override var reportedSoc: Float? = null
    override var totalKw: Float? = null
    override var currency: Currency? = null
    override var cost: BigDecimal? = null
    override var receiveMemberNotification: Boolean? = null
    override var deviceToken: String? = null
    override var duration: Long? = null
    override var billingPlanDisplayCode: String? = null
    override var rateEstimation: Float? = null
}
