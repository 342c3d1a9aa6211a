/*
 * Mutable holder for one billing statement of a wallet, with customer and address fields, period
 * bounds, balances, totals and statistics. It also carries the per-category breakdown as
 * BillingTransProductCatMonthlyStmtDto entries. It extends PersistentEntityDto and implements
 * java.io.Serializable. Nearly every field is nullable and starts null; billingStatementType is
 * the exception and defaults to MONTHLY_STATEMENTS.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.AccountType
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.BillingStatementType
import java.io.Serializable
import java.math.BigDecimal
import java.util.Currency
import java.util.Date

class BillingTransactionMonthlyStatementDto : PersistentEntityDto(), Serializable {
    var accountNumber: Int? = null
    var address1: String? = null
    var address2: String? = null
    var affectedBillingTransactions: List<Long>? = null
    /**
     * Maps each Long key to a list of Long ids. A null map is distinct from an empty one, so
     * readers should check both.
     */
    var affectedBillingTransactionLineItemsPerCategory: Map<Long, List<Long>>? = null
    var billingPlanNames: List<String>? = null
    var municipality: String? = null
    var region: String? = null
    var usaStateName: String? = null
    var zipCode: String? = null
    var city: String? = null
    var createdOn: Date? = null
    var companyId: Long? = null
    var countryIso2Code: String? = null
    var countryName: String? = null
    var billingStatementType: BillingStatementType = BillingStatementType.MONTHLY_STATEMENTS
    /**
     * This is java.util.Currency, unlike the app's Currency enum in the grid row DTO; it
     * serializes through Currency's own Serializable support.
     */
    var currency: Currency? = null
    var customerDetailId: Long? = null
    var customerDetailFirstName: String? = null
    var customerDetailLastName: String? = null
    var accountType: AccountType? = null
    var endBalance: BigDecimal? = null
    var endDate: Date? = null
    var invoiceNumber: Long? = null
    var isInvoiced: Boolean? = null
    var walletInvoiceBillingBlockStatusUntil: Date? = null
    /**
     * A Float, unlike the BigDecimal money fields, so it carries binary rounding error.
     */
    var kWh: Float? = null
    var paymentBalance: BigDecimal? = null
    var month: Int? = null
    var serviceProviderId: Long? = null
    var stationOwnerId: Long? = null
    var startBalance: BigDecimal? = null
    var startDate: Date? = null
    var targetInvoiceDate: Date? = null
    var totalChargeTime: BigDecimal? = null
    var totalTaxDue: BigDecimal? = null
    var totalUsage: BigDecimal? = null
    var walletId: Long? = null
    var walletTimezoneId: Long? = null
    var walletTimezoneZoneId: String? = null
    var year: Int? = null
    var walletPaymentTerms: Int? = null
    /**
     * Holds the category breakdown in the order supplied; each entry's
     * billingProductCategoryOrderBy is available for sorting.
     */
    var billingTransProductCatMonthlyStmts: List<BillingTransProductCatMonthlyStmtDto>? = null
    var stationsStatistics: Int? = null
    var chargeSessionsStatistics: Int? = null
    var propertyStatistics: Int? = null
}
