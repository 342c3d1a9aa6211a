/*
 * Mutable, serializable holder for one product within a customer contract, in which every property
 * is nullable and null by default. It points to its contract by id next to several other
 * contract-prefixed values, and it groups tariff lists under BillingPlanProductTariffKey keys in a
 * map.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.CouponDiscountType
import com.zalvadex.mobile.core.model.api.enums.PaymentTerm
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType
import com.zalvadex.mobile.libraries.model.api.enums.ContractPrivatePolicy
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * Java serialization works on an instance only if every assigned value is also serializable,
 * including the enums, the dates and the runtime map and lists.
 */
class BillingCustomerContractProductDto : Serializable {

    var billingCustomerContractPrivateEntityId: Long? = null
    var billingCustomerContractContractPrivatePolicy: ContractPrivatePolicy? = null
    var couponCode: String? = null
    var couponDiscountType: CouponDiscountType? = null
    var couponDiscount: BigDecimal? = null
    var couponName: String? = null
    var nextBillingDate: Date? = null
    var usedFreeUnits: BigDecimal? = null
    var pendingUnits: BigDecimal? = null
    var freeUnits: BigDecimal? = null
    var billingCustomerContractEndDate: Date? = null
    var billingCustomerContractActivationDate: Date? = null
    var billingCustomerContractId: Long? = null
    var billingPlanProductId: Long? = null
    var billingPlanProductBillingProductType: BillingProductType? = null
    var billingPlanProductBillingPlanId: Long? = null
    var billingPlanProductBillingPlanCostFactor: Float? = null
    var billingPlanProductPaymentTerm: PaymentTerm? = null
    var billingPlanProductPrice: BigDecimal? = null
    var customerId: Long? = null
    /**
     * The read-only Map and List types mean callers cannot add tariffs through this reference;
     * they can only replace the whole map.
     */
    var billingPlanProductTariffDtosMap: Map<BillingPlanProductTariffKey, List<BillingPlanProductTariffDto>>? = null

}
