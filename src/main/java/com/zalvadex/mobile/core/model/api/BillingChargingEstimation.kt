/*
 * Declares mutable, nullable properties of a charging estimate: duration, cost, rate, energy,
 * reported state of charge, currency and locale. It also holds ids for the transaction, customers,
 * socket and service provider.
 */
package com.zalvadex.mobile.core.model.api

import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.math.BigDecimal

interface BillingChargingEstimation
{
    var duration: Long?
    var cost: BigDecimal?
    var rateEstimation: Float?
    var totalKw: Float?
    var reportedSoc: Float?
    var stationChargeTransactionId: Long?
    var billingPlanDisplayCode: String?
    var currency: Currency?
    var locale: String?
    var customerDetailId: Long?
    var payingCustomerDetailId: Long?
    var stationSocketId: Long?
    var serviceProviderId: Long?
    var deviceToken: String?
    var receiveMemberNotification: Boolean?
}
