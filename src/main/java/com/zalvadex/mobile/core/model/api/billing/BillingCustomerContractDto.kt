/*
 * Mutable data holder for one customer contract, in which every property is nullable and starts as
 * null, so an instance can be created empty and filled field by field. It inherits from
 * PersistentEntityAuditDto and nests the contract's products as a list of
 * BillingCustomerContractProductDto.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.libraries.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType
import com.zalvadex.mobile.libraries.model.api.enums.ContractPrivatePolicy
import com.zalvadex.mobile.libraries.model.api.enums.ContractStatus
import java.math.BigDecimal
import java.util.Date

class BillingCustomerContractDto : PersistentEntityAuditDto() {

    var customerDetailId: Long? = null
    var privateEntityId: Long? = null
    var privateEntityName: String? = null
    var contractId: String? = null
    var vinId: Long? = null
    var vinVin: String? = null
    var inherited: Boolean? = null
    var contractStatus: ContractStatus? = null
    var contractPrivatePolicy: ContractPrivatePolicy? = null
    var activationDate: Date? = null
    var minimumTermEndDate: Date? = null
    var endDate: Date? = null
    var externalTermsOfServiceURL: String? = null
    var externalTermsAndConditionsURL: String? = null
    var termsAgreementText: String? = null
    var marketingOptInText: String? = null
    /**
     * The list stays null until it is assigned, so callers must check for null before adding
     * products; an empty list and null are different states here.
     */
    var billingCustomerContractProductDtos: MutableList<BillingCustomerContractProductDto>? = null
    var couponCode: String? = null
    var billingPlanId: Long? = null
    var billingPlanDisplayCode: String? = null
    var billingPlanAllowSelectionWithoutPaymentMethod: Boolean? = null
    var billingPlanCardFulfilledByExternalOem: Boolean? = null
    var billingPlanExternalFullfillmentOemUrl: String? = null
    var billingPlanBalanceType: BalanceType? = null
    /**
     * BigDecimal keeps the penalty amount exact, but the field has no currency or fixed scale of
     * its own.
     */
    var billingPlanExitFromPlanPenaltyAmount: BigDecimal? = null
}
