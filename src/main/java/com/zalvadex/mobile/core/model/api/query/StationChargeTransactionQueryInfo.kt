/*
 * Holds optional criteria for a query on station charge transactions, as a mutable bean that
 * extends QueryInfo, so callers set only the filters they need. Every property here starts as
 * null, except includeGroupName and includeDeleted, which start as false. The class has no logic
 * of its own and never checks its values. So it accepts settings that contradict each other, such
 * as filterByClosedTransaction and filterByNotClosedTransaction both being true, or a from date
 * that is later than its matching to date.
 */
package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import java.util.Date

class StationChargeTransactionQueryInfo: QueryInfo() {

    var filterByTreeNodeId: Long? = null
    var filterByCountryId: Long? = null
    var filterByStationId: Long? = null
    var filterByStationExcluded: Boolean? = null
    var filterByCustomerDetailId: Long? = null
    var filterByStartCustomerDetailId: Long? = null
    var filterByEvseId: String? = null
    var filterBySocketId: Long? = null
    var filterByGroupName: String? = null
    var filterBySocketType: SocketType? = null
    var filterByStartCardNumber: String? = null
    var filterByMemberId: Long? = null
    var filterByStartCardId: Long? = null
    /**
     * Start times and stop times each have their own from and to bounds, and either bound of a
     * pair can stay null while the other is set.
     */
    var filterByStartedOnFrom: Date? = null
    var filterByStartedOnTo: Date? = null
    var filterByStoppedOnFrom: Date? = null
    var filterByStoppedOnTo: Date? = null
    var filterByExternalStartCardNumber: String? = null
    var filterByInternalOrUnregisteredStartCardNumber: String? = null
    var filterBySmartTypeTransaction: Boolean? = null
    var filterByReimbursement: Boolean? = null
    var filterByClosedTransaction: Boolean? = null
    var filterByNotClosedTransaction: Boolean? = null
    var filterByClosedTransactionAfterDate: Date? = null
    var filterByAccepted: Boolean? = null
    var filterByChargeNow: Boolean? = null
    var filterByLocale: String? = null
    /**
     * The declared type allows null entries inside the list, unlike
     * filterByExternalCardProviderNames below.
     */
    var filterByInfrastructureProviderCompanyCodes: List<String?>? = null
    var filterByExternalCardProviderNames: List<String>? = null
    var includeSeconds: Boolean? = null
    var filterByStationIdentityKey: String? = null
    var filterByCorruptedTransactionTypeExclusive: Boolean? = null

    var excludeCorruptedTransactions: Boolean? = null
    var excludeEmptyTransactions: Boolean? = null
    /**
     * This flag is non-null, unlike most flags in this class, so it cannot be left unset and
     * always carries true or false.
     */
    var includeGroupName: Boolean = false
    var showStartStopCustomerDetails: Boolean? = null
    /**
     * The map type allows null keys and null values.
     */
    var configurationParams: Map<String?, String?>? = null
    var showCaptionWithSiteNameInChargeLog: Boolean? = null

    var filterByUpdatedByUserId: Long? = null
    var includeDeleted = false
}
