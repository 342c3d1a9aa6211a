/*
 * Mutable holder that names one monthly statement by id, month, year and statement type, all
 * nullable.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.libraries.model.api.enums.BillingStatementType

class BillingMonthlyStatementListDto {

    var billingTransactionMonthlyStatementId: Long? = null
    var month: Int? = null
    var year: Int? = null
    var billingStatementType: BillingStatementType? = null

}
