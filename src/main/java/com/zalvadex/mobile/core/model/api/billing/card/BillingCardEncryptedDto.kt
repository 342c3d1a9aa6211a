/*
 * Holds one billing card's data as flat mutable properties: billing address, shipping address,
 * customer details, card number, type, expiry, name on card, browser info and token. It extends
 * PersistentEntityAuditDto and has no logic of its own. Every property is nullable and starts
 * null, so callers set only what they have.
 */
package com.zalvadex.mobile.core.model.api.billing.card

import com.zalvadex.mobile.core.model.api.enums.BillingCardType
import com.zalvadex.mobile.libraries.model.api.PersistentEntityAuditDto

/**
 * Declared open, so other classes can extend it and add fields.
 */
open class BillingCardEncryptedDto : PersistentEntityAuditDto() {
    var billingAddressAddress1: String? = null
    var billingAddressAddress2: String? = null
    var billingAddressCity: String? = null
    var billingAddressCountryIso2Code: String? = null
    /**
     * Country is held both as an ISO2 code and as an id, and nothing here keeps the two
     * consistent.
     */
    var billingAddressCountryId: Long? = null
    var billingAddressHouseNumber: String? = null
    var billingAddressRegion: String? = null
    var billingAddressUsaStateCode: String? = null
    var billingAddressUsaStateId: Long? = null
    var billingAddressZipCode: String? = null
    var billingAddressTimezoneId: Long? = null
    var cardNumber: String? = null
    var cardType: BillingCardType? = null
    var customerDetailFirstName: String? = null
    var customerDetailLastName: String? = null
    var customerDetailEmail: String? = null
    var customerDetailPhone1: String? = null
    var customerDetailPhone2: String? = null
    var customerDetailMobilePhone: String? = null
    var customerDetailUserDeviceToken: String? = null
    var customerDetailSubscribeToEmailUpdates: Boolean? = null
    /**
     * Expiry month and year are plain nullable Ints with no range check in this class.
     */
    var expiryMonth: Int? = null
    var expiryYear: Int? = null
    var nameOnCard: String? = null
    var shippingAddressAddress1: String? = null
    var shippingAddressAddress2: String? = null
    var shippingAddressCity: String? = null
    var shippingAddressCountryIso2Code: String? = null
    var shippingAddressCountryId: Long? = null
    var shippingAddressRegion: String? = null
    var shippingAddressUsaStateCode: String? = null
    var shippingAddressUsaStateId: Long? = null
    var shippingAddressZipCode: String? = null
    var shippingAddressTimezoneId: Long? = null
    /**
     * Being a nullable Boolean, this flag has three states, and null is distinct from false.
     */
    var shippingAddressSameAsBillingAddress: Boolean? = null
    var stationOwnerName: String? = null
    var browserInfo: String? = null
    var token: String? = null
}
