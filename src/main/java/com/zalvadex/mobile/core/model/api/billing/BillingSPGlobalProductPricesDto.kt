/*
 * Carries a service provider's default prices, wallet thresholds and top-up settings for one
 * currency entry, and inherits the members of PersistentEntityAuditDto. All properties are
 * nullable, start as null and have no checks, so any combination of values can be set.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.libraries.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.math.BigDecimal

class BillingSPGlobalProductPricesDto : PersistentEntityAuditDto() {
    var billingSpCurrencyId: Long? = null
    var billingSpCurrencyCountryCallingCode: String? = null
    var billingSpCurrencyCountryId: Long? = null
    var billingSpCurrencyCountryIso2Code: String? = null
    var billingSpCurrencyCountryIso3Code: String? = null
    /**
     * This and the next property are separate Currency values, and nothing here keeps them equal.
     */
    var billingSpCurrencyCurrency: Currency? = null
    var currency: Currency? = null
    var serviceProviderId: Long? = null
    var serviceProviderName: String? = null
    var initialPrePaidSum: BigDecimal? = null
    var inDefaultBalanceThreshold: BigDecimal? = null
    var automaticTopUpRecommended: Boolean? = null
    var automaticTopUpThreshold: BigDecimal? = null
    var automaticTopUpSum: BigDecimal? = null
    var defaultBillingPlanId: Long? = null
    var defaultBillingPlanName: String? = null
    var defaultBillingDisplayCode: String? = null
    var defaultBillingPlanCode: String? = null
    var defaultPrice: Boolean? = null
    /**
     * Unlike the money amounts, this is a Float, so a decimal such as 0.1 is stored only
     * approximately.
     */
    var monthlyCreditLimitDefault: Float? = null
    var potentialAllocatedThresholdCharge: BigDecimal? = null
    var disconnectFee: BigDecimal? = null
    var walletBalanceIsRunningLowThreshold: BigDecimal? = null
    var latePaymentFee: BigDecimal? = null
}
