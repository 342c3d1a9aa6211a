/*
 * Concrete holder for BillingChargingEstimation that overrides each of its properties as a
 * mutable, nullable field defaulting to null.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.BillingChargingEstimation
import com.zalvadex.mobile.libraries.model.api.enums.Currency

import java.math.BigDecimal

class BillingChargingEstimationDto : BillingChargingEstimation {
    override var locale: String? = null
    override var currency: Currency? = null
    /**
     * Cost is a BigDecimal, which avoids binary floating-point rounding, while totalKw,
     * rateEstimation and reportedSoc are Float.
     */
    override var cost: BigDecimal? = null
    override var totalKw: Float? = null
    override var duration: Long? = null
    override var deviceToken: String? = null
    override var receiveMemberNotification: Boolean? = null
    override var billingPlanDisplayCode: String? = null
    override var payingCustomerDetailId: Long? = null
    override var customerDetailId: Long? = null
    override var serviceProviderId: Long? = null
    override var stationChargeTransactionId: Long? = null
    override var rateEstimation: Float? = null
    override var stationSocketId: Long? = null
    override var reportedSoc: Float? = null
}
