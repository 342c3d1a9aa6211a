/*
 * Carries a station owner's company, contact person, billing address and default assignee data as
 * a flat mutable object on PersistentEntityDto. Each field is nullable, starts as null and is set
 * after construction, with no checks.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto

class StationOwnerDto : PersistentEntityDto() {
    var stationOwnerName: String? = null
    var companyBusinessId: String? = null
    var companyName: String? = null
    var personFirstName: String? = null
    var personLastName: String? = null
    var personEmail: String? = null
    var personMobilePhoneNumber: String? = null
    var personVerifiedMobilePhone: String? = null
    var personHomePhoneNumber: String? = null
    var personBusinessPhoneNumber: String? = null
    var personFaxPhoneNumber: String? = null
    /**
     * The billing address is flattened into prefixed fields. Country, timezone and US state each
     * appear as an id plus descriptive fields, and this class does not keep them consistent.
     */
    var billingAddressAddress1: String? = null
    var billingAddressAddress2: String? = null
    var billingAddressId: Long? = null
    var billingAddressCity: String? = null
    var billingAddressCountryId: Long? = null
    var billingAddressCountryIso2Code: String? = null
    var billingAddressCountryIso3Code: String? = null
    var billingAddressCountryName: String? = null
    var billingAddressMunicipality: String? = null
    var billingAddressRegion: String? = null
    var billingAddressTimezoneId: Long? = null
    var billingAddressTimezoneZoneId: String? = null
    var billingAddressUsaStateCode: String? = null
    var billingAddressUsaStateId: Long? = null
    var billingAddressUsaStateName: String? = null
    var billingAddressZipCode: String? = null
    var defaultDriverPlanId: Long? = null
    /**
     * Default assignees are held by name only, one per issue kind: station, card and driver.
     */
    var stationIssueDefaultAssigneeName: String? = null
    var cardIssueDefaultAssigneeName: String? = null
    var driverIssueDefaultAssigneeName: String? = null
}
