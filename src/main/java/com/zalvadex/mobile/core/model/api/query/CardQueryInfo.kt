/*
 * Collects optional card filters on top of the free-text, id and paging fields inherited from
 * QueryInfo. Every property is mutable and starts as null, so a new instance carries no card
 * criteria until a caller assigns them.
 */
package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.core.model.api.enums.CardType
import com.zalvadex.mobile.libraries.model.api.enums.CardStatus
import java.util.Date

class CardQueryInfo : QueryInfo() {
    var filterByCardNumber: String? = null
    var filterByIsAssigneeCard: Boolean? = null
    /**
     * Dates come as From/To pairs, and each end is nullable and set on its own.
     */
    var filterByCardExpireOnFrom: Date? = null
    var filterByCardExpireOnTo: Date? = null
    /**
     * A single status, an include list and an exclude list sit side by side, and nothing here
     * keeps them exclusive.
     */
    var filterByCardStatus: CardStatus? = null
    var filterByNotCardStatuses: List<CardStatus>? = null
    var filterByCardStatuses: List<CardStatus>? = null
    var filterByStartCardId: Long? = null
    var filterByNotMemberId: Long? = null
    var filterByCustomerDetailId: Long? = null
    var filterByMemberId: Long? = null
    var filterByIsSystem: Boolean? = null
    var filterByCardIssuerId: Long? = null
    var filterByCardBrandId: Long? = null
    var filterByCardType: List<CardType>? = null
    var filterByUpdatedOnForStationAuthorizationListFrom: Date? = null
    var filterByStationOwnerId: Long? = null
    var filterByCardBatchId: Long? = null
    var filterByCreatedOnFrom: Date? = null
    var filterByCreatedOnTo: Date? = null
    var filterByProvisionOnFrom: Date? = null
    var filterByProvisionOnTo: Date? = null
    var filterByVisibleNumber: String? = null
    var filterByNotDeletedCustomers: Boolean? = null
}
