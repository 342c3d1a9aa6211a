/*
 * Carries one payment method, card or bank account, together with flattened details of the owning
 * customer account and its user, tax data and status flags. It extends BillingCardEncryptedDto and
 * adds Serializable; each field declared here is nullable and starts as null.
 */
package com.zalvadex.mobile.core.model.api.billing.card

import com.zalvadex.mobile.core.model.api.enums.DeviceType
import com.zalvadex.mobile.core.model.api.enums.PaymentMethodType
import java.io.Serializable
import java.util.Date

class BillingCardDto : BillingCardEncryptedDto(), Serializable {
    var stationOwnerId: Long? = null
    /**
     * The customerDetail-prefixed fields flatten the linked customer detail and its user into this
     * object rather than nesting a separate object.
     */
    var customerDetailId: Long? = null
    var customerDetailAccountNumber: Int? = null
    var customerDetailTitle: String? = null
    var customerDetailManager: Boolean? = null
    var customerDetailUserId: Long? = null
    var customerDetailUserServiceProviderId: Long? = null
    var customerDetailDefaultFieldStatus: Long? = null
    var customerDetailAllowMobileCharge: Boolean? = null
    var customerDetailUserDeviceType: DeviceType? = null
    var customerDetailUserAcceptedTerms: Boolean? = null
    var customerDetailUserUserName: String? = null
    var threeDSActionData: String? = null
    var customerName: String? = null
    var identificationNumber: String? = null
    var managedByExternalGateway: Boolean? = null
    var returnUrl: String? = null
    var bankAccountNumber: String? = null
    var bankRoutingNumber: String? = null
    var paymentMethodType: PaymentMethodType? = null
    var activeDate: Date? = null
    var taxNumber: String? = null
    var taxOffice: String? = null
    var taxCountryId: Long? = null
    var profession: String? = null
    var vatNumber: String? = null
    var siteDisplayName: String? = null
    /**
     * Status flags are nullable Booleans, so null means unset and callers must handle it apart
     * from false.
     */
    var isActive: Boolean? = null
    var isExpired: Boolean? = null
    var attemptCount: Int? = null
    var isB2B: Boolean? = null
    var isDefault: Boolean? = null
}
