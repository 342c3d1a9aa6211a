/*
 * Serializable mutable holder for a card: number, form factor, type, status and batch, the owning
 * customer detail, shipping address, station owner and service provider, each flattened into plain
 * fields that start null. It adds these to the audit fields it inherits. Its single no-argument
 * constructor means every value is set through setters after creation.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.enums.CardType
import com.zalvadex.mobile.libraries.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.libraries.model.api.enums.CardStatus
import com.zalvadex.mobile.libraries.model.api.enums.FormFactor
import com.google.android.gms.common.internal.AccountType
import java.io.Serializable
import java.util.Date

class CardDto : PersistentEntityAuditDto, Serializable {

    /**
     * This empty constructor delegates to the superclass and declares no other initialisation, so
     * fields keep their declared defaults.
     */
    constructor(
    ) : super() {
    }
    
    var cardNumber: String? = null
    var formFactor: FormFactor? = null
    var cardType: CardType? = null
    
    var cardStatus: CardStatus? = null
    var batchId: Long? = null
    var batchCompanyId: Long? = null
    var visibleNumber: String? = null
    var customerDetailId: Long? = null
    var customerDetailUserId: Long? = null
    var customerDetailMemberId: Long? = null
    var reportedInvalidOn: Date? = null
    var provisionOn: Date? = null

    // The account type is never exposed: reads always give null and writes are ignored.
    var customerDetailAccountType: AccountType?
        get() = null
        set(aCustomerDetailAccountType) {
        }

    var customerDetailFirstName: String? = null
    var customerDetailLastName: String? = null
    var system: Boolean? = null
    var billingContractId: Long? = null
    var updatedOnForStationAuthorizationList: Date? = null
    var stationAuthorizationListExpireOn: Date? = null
    var reassignFromCustomerId: Long? = null
    var locale: String? = null

    /**
     * The shipping address is spread over separate fields rather than a nested object, so each
     * part is read and set on its own and any part may be null.
     */
    var shippingAddressId: Long? = null
    var shippingAddressAddress1: String? = null
    var shippingAddressAddress2: String? = null
    var shippingAddressCity: String? = null
    var shippingAddressRegion: String? = null
    var shippingAddressMunicipality: String? = null
    var shippingAddressZipCode: String? = null
    var shippingAddressUsaStateName: String? = null
    var shippingAddressCountryName: String? = null
    var stationOwnerId: Long? = null
    var stationOwnerName: String? = null
    var v2gEnabled: Boolean? = null

    /**
     * Service provider id, domain and name are independent fields, and nothing here keeps them
     * consistent with each other.
     */
    var serviceProviderId: Long? = null
    var serviceProviderDomain: String? = null
    var serviceProviderName: String? = null
}
