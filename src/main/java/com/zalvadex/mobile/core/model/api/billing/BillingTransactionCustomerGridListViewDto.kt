/*
 * Mutable row holder for a customer's billing transaction list, adding amounts, dates, invoice,
 * payment and refund fields to what PersistentEntityDto carries. Every field starts null except
 * provider, so readers must handle absent values.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.BillingErrorCode
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductCategoryType
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.invoice.BillingPaymentStatus
import java.math.BigDecimal
import java.util.Date

class BillingTransactionCustomerGridListViewDto : PersistentEntityDto() {

    /**
     * Money uses BigDecimal, so comparisons should use compareTo rather than equals, which also
     * compares scale (1.0 and 1.00 are not equal).
     */
    var amount : BigDecimal? = null
    var balance : BigDecimal? = null
    var billingPaymentStatus: BillingPaymentStatus? = null
    var billingPlanDisplayCode: String? = null
    var billingProductCategoryType: BillingProductCategoryType? = null
    var createdOn : Date? = null
    /**
     * This is the app's own Currency enum, not the java.util.Currency used by the monthly
     * statement DTO.
     */
    var currency: Currency? = null
    var firstLineItemBillingProductType: BillingProductType? = null
    var invoiceDueDate : Date? = null
    var invoiceId : Long? = null
    var invoiceNumber : Long? = null
    var multiInvoicePayment: Boolean? = null
    var paymentDate : Date? = null
    var paymentGatewayBillingErrorCode: BillingErrorCode? = null
    /**
     * Non-null and starts as the literal "--" until assigned, so callers never read null here.
     */
    var provider: String = "--"
    var refundBillingTransactionId: Long? = null
    var writeOffDate: Date? = null

}
