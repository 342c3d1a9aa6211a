/*
 * Mutable holder tying a billing plan to one product, with plan identifiers, product category and
 * type, and monetary amounts; it extends PersistentEntityAuditDto, and every field starts as null
 * until assigned.
 */
package com.zalvadex.mobile.libraries.model.api.billing

import com.zalvadex.mobile.libraries.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductCategoryType
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType
import java.math.BigDecimal

class BillingPlanProductDto : PersistentEntityAuditDto() {
    var billingPlanBillingSpCurrencyId: Long? = null
    var billingPlanDisplayCode: String? = null
    var billingPlanId: Long? = null
    var billingPlanName: String? = null
    var billingProductCategoryType: BillingProductCategoryType? = null
    var billingProductType: BillingProductType? = null
    var currentStationGroupId: Long? = null
    /**
     * Amounts use BigDecimal, so decimal values keep exact precision.
     */
    var freeUnits: BigDecimal? = null
    var monthlyUsageCredit: BigDecimal? = null
    var price: BigDecimal? = null
    var productCategoryId: Long? = null
}
