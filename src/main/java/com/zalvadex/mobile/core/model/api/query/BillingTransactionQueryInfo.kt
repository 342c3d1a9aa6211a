/*
 * Holds the filter and display options for a billing transaction query as mutable properties, on
 * top of the settings inherited from QueryInfo. Nearly every option is nullable and starts as
 * null, so a caller sets only the filters it needs and leaves the rest unset. Five boolean flags
 * instead start with a fixed true or false value. The class has no methods of its own, so reading
 * and applying the values is up to whatever receives the object.
 */
package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.libraries.model.api.enums.BillingProductCategoryType
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType
import java.util.Date

class BillingTransactionQueryInfo : QueryInfo() {
    var filterByIds: List<Long>? = null
    var excludeBillingProductTypeIds: List<Int>? = null
    var filterByCompanyId: Long? = null
    var excludeCorruptedTransactions: Boolean? = null
    var filterByBillingProductType: BillingProductType? = null
    /**
     * This list filter and the single-type filter above are separate properties, so setting one
     * leaves the other unchanged.
     */
    var filterByBillingProductTypes: List<BillingProductType>? = null
    var filterByBillingProductCategoryTypes: List<BillingProductCategoryType>? = null
    var filterByCustomerDetailId: Long? = null
    var filterByPayingCustomerDetailId: Long? = null
    var filterForStationOwnerStmtDrillDown: Boolean? = null
    var filterByInvoiceNumber: String? = null
    var filterByHasInvoice: Boolean? = null
    var filterByStationId: Long? = null
    var filterByDate: Date? = null
    var filterByBillingHostPlanId: Long? = null
    var filterByBillingPlanId: Long? = null
    var filterByBillingPlanProductId: Long? = null
    var filterByPaymentInfo: String? = null
    var filterByBillingProductId: Long? = null
    var filterByOchpDirect: Boolean? = null
    var filterByEvTransactionId: Long? = null
    var filterByFirstLineItemBillingProductType: BillingProductType? = null
    var filterByStationOwnerId: Long? = null
    var filterByServiceProviderId: Long? = null
    /**
     * Each bound of this pair, like the EVNotifyOn pair below, is its own nullable property, so
     * either bound may be set without the other.
     */
    var filterByCreatedOnFrom: Date? = null
    var filterByCreatedOnTo: Date? = null
    var filterByEVNotifyOnFrom: Date? = null
    var filterByEVNotifyOnTo: Date? = null
    var filterByLocale: String? = null
    var filterByAffectedBalance: Boolean? = null
    var filterByShowZeroCost: Boolean? = null
    var filterByNotPaidMultiInvoices: Boolean? = null
    var amountIncludeTax: Boolean? = null
    var filterByEndOfMonthBillingExport: Boolean? = null
    /**
     * Unlike the nullable flags, this starts as true and stays on unless a caller sets it to
     * false.
     */
    var addTimeZoneOffset = true
    var filterByBillingTransactionMonthlyStatementId: Long? = null
    /**
     * A plain Boolean defaulting to false, so it always has a definite value, unlike the nullable
     * filters.
     */
    var filterForBillingTransactionMonthlyStatement = false
    var includeSeconds: Boolean? = null
    var filterByBillingMonthlyStatementDateRange: Boolean? = null
    var showExternalInvoiceFieldsInTransactions = false
    var whereClauseIncludeExcetrnalInvoice = false
    var filterByExternalCardProviderSendCdr: Boolean? = null
    /**
     * This also starts as true rather than null.
     */
    var showPaymentReceivedTransactionsToImmediatePayDriver = true
    var filterByNotRefundedTransaction: Boolean? = null
}
