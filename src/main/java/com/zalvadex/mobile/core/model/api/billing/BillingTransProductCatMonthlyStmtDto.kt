/*
 * Plain mutable holder for one product category's amounts and flags on a monthly statement;
 * instances sit in the statement DTO's billingTransProductCatMonthlyStmts list and carry
 * billingTransactionMonthlyStatementId.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.libraries.model.api.enums.BillingProductCategoryType
import java.math.BigDecimal

class BillingTransProductCatMonthlyStmtDto {
    var billingTransactionMonthlyStatementId: Long? = null
    var billingProductCategoryId: Long? = null
    var amount: BigDecimal? = null
    var amountDebit: BigDecimal? = null
    var totalTaxAmount: BigDecimal? = null
    var totalTaxAmountDebit: BigDecimal? = null
    var totalAmount: BigDecimal? = null
    var billingProductCategoryType: BillingProductCategoryType? = null
    var additionalData: String? = null
    var billingProductCategoryIsAccountActivity: Boolean? = null
    /**
     * The only non-nullable field here: a new instance reads false until it is set.
     */
    var billingProductCategoryRemoveFromStmtIfEmpty: Boolean = false
    var billingProductCategoryOrderBy: Int? = null

}
