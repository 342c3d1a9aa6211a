/*
 * Carries a service provider's consent date and acceptance flags for one consent type; each field
 * starts as null.
 */
package com.zalvadex.mobile.core.model.api.sp

import com.zalvadex.mobile.core.model.api.enums.ConsentType

import java.util.Date

class ServiceProviderLegalConsentDateDto {
    var consentDate: Date? = null

    var consentType: ConsentType? = null

    var acceptanceRequired: Boolean? = null

    var allowChargeIfNotAccepted: Boolean? = null

    var enableAcceptanceRequired: Boolean? = null
    var enableChargeIfNotAccepted: Boolean? = null

    var serviceProviderId: Long? = null
}
