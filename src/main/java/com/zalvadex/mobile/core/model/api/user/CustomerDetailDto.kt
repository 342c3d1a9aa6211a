/*
 * Holds one customer's profile as mutable, nullable properties that Jackson binds to and from
 * JSON, on top of whatever state PersistentEntityDto contributes. Every property starts as null,
 * so a property missing from the JSON stays null, and each Boolean flag has three states: true,
 * false or unset. Beyond the properties, the class adds only value equality. equals and hashCode
 * walk the same property list in the same order, and each first defers to the base class. This
 * lets instances act as set members or map keys, provided they are not mutated while stored.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.enums.InvitationType
import com.zalvadex.mobile.core.model.api.enums.MemberRole
import com.zalvadex.mobile.core.model.api.enums.UserStatus
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.enums.Gender
import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date

/**
 * The base class's equals and hashCode are folded into this class's results, so base-class state
 * also decides whether two instances are equal.
 */
class CustomerDetailDto : PersistentEntityDto() {
    var manager: Boolean? = null
    var memberId: Long? = null
    var payingCustomerId: Long? = null
    var taxCountryId: Long? = null
    var vatNumber: String? = null
    var taxOffice: String? = null
    var profession: String? = null
    var mobilePhone: String? = null
    var showMarketingPreference: Boolean? = null
    var subscribeToEmailUpdates: Boolean? = null
    var stationOwnerId: Long? = null
    var stationOwnerName: String? = null
    var b2bAccountType: Boolean? = null
    var gender: Gender? = null
    var firstName: String? = null
    var lastName: String? = null
    var memberRole: MemberRole? = null
    var email: String? = null
    var externalRegistrationId: String? = null
    var identificationNumber: String? = null
    var customerName: String? = null
    var phone1: String? = null
    var shippingAddressSameAsBillingAddress: Boolean? = null
    var taxNumber: String? = null
    var needToReApproveConsentTypes: Boolean? = null
    var needToReApproveConsentByPayingEntity: Boolean? = null
    var emailInvitationStatus: InvitationType? = null
    var userPassword: String? = null
    var guid: String? = null
    var profilePicture: String? = null
    var userAcceptedTerms: Boolean? = null
    var userAcceptedTermsAndConditions: Boolean? = null
    /**
     * Compared with java.util.Date equality, which means the same millisecond instant. Two dates
     * that print alike but differ by milliseconds are unequal; userModifiedProfilingDate behaves
     * the same way.
     */
    var userModifiedTermsAndConditionsDate: Date? = null
    var userAcceptedTermsAndConditionsRequired: Boolean? = null
    var userAcceptedTermsAndConditionsExpired: Boolean? = null
    var userAcceptedProfiling: Boolean? = null
    var userModifiedProfilingDate: Date? = null
    var userAcceptedProfilingRequired: Boolean? = null
    var userAcceptedProfilingExpired: Boolean? = null
    var userUserStateUserStatus: UserStatus? = null
    var currency: Currency? = null
    var billingSpCurrencyId: Long? = null
    var userLocale: String? = null
    var b2bAccountTypeInRegistration: Boolean? = null
    /**
     * Compared and hashed as a whole List. Equality therefore needs the same elements in the same
     * order, each judged by CardDto's own equals.
     */
    var cards: List<CardDto>? = null
    var billingAddressMunicipality: String? = null
    var billingAddressRegion: String? = null
    var billingAddressZipCode: String? = null
    var billingAddressCity: String? = null
    var billingAddressAddress2: String? = null
    var billingAddressAddress1: String? = null
    var billingAddressTimezoneId: Long? = null
    var billingAddressCountryId: Long? = null
    /**
     * Jackson skips this property when writing and when reading JSON, so it is only ever set in
     * code and a serialize-then-deserialize copy has it null. It still takes part in equals and
     * hashCode, so such a copy compares unequal to a source where it was set.
     */
    @JsonIgnore
    var billingAddressCountryNumCode: Int? = null
    var billingAddressCountryIso2Code: String? = null
    var billingAddressUsaStateId: Long? = null
    /**
     * Ignored by Jackson like billingAddressCountryNumCode, yet compared and hashed. A JSON round
     * trip therefore changes equality whenever it held a value.
     */
    @JsonIgnore
    var billingAddressUsaStateCode: String? = null
    /**
     * Not read by equals or hashCode, and neither is shippingAddressHouseNumber. Two instances
     * that differ only in house numbers are equal and hash alike. Any property must be added to
     * both methods, in matching order, before it affects equality.
     */
    var billingAddressHouseNumber: String? = null
    var shippingAddressMunicipality: String? = null
    var shippingAddressRegion: String? = null
    var shippingAddressZipCode: String? = null
    var shippingAddressCity: String? = null
    var shippingAddressAddress2: String? = null
    var shippingAddressAddress1: String? = null
    var shippingAddressTimezoneId: Long? = null
    var shippingAddressCountryId: Long? = null
    var shippingAddressUsaStateId: Long? = null
    /**
     * Skipped by Jackson, like the billing state code, but still part of equality and hashing.
     */
    @JsonIgnore
    var shippingAddressUsaStateCode: String? = null
    var shippingAddressHouseNumber: String? = null
    /**
     * Same List semantics as cards: order-sensitive, with element comparison resting on
     * CustomerCarDto's equals.
     */
    var customerCars: List<CustomerCarDto>? = null
    /**
     * Returns true only when both objects have exactly the same runtime class, the base class
     * reports them equal, and every listed property matches by ==. Kotlin's == handles null: two
     * nulls match, while null against a value does not. The chain stops at the first mismatch, so
     * the order of checks affects only speed, not the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes rather than using an is-check keeps equals symmetric, because a
        // subclass instance never equals a plain CustomerDetailDto. A null other also fails here,
        // since its javaClass is null.
        if (javaClass != other?.javaClass) return false
        // Base-class state is checked before the long property chain, so a difference there ends
        // the comparison early.
        if (!super.equals(other)) return false

        // Cannot fail after the class check above. It smart-casts other so the following lines can
        // read its properties.
        other as CustomerDetailDto

        if (billingAddressCountryIso2Code != other.billingAddressCountryIso2Code) return false
        if (phone1 != other.phone1) return false
        if (emailInvitationStatus != other.emailInvitationStatus) return false
        if (userUserStateUserStatus != other.userUserStateUserStatus) return false
        if (profilePicture != other.profilePicture) return false
        if (payingCustomerId != other.payingCustomerId) return false
        if (memberId != other.memberId) return false
        if (manager != other.manager) return false
        if (currency != other.currency) return false
        if (billingSpCurrencyId != other.billingSpCurrencyId) return false
        if (userAcceptedTerms != other.userAcceptedTerms) return false
        if (memberRole != other.memberRole) return false
        if (gender != other.gender) return false
        if (shippingAddressSameAsBillingAddress != other.shippingAddressSameAsBillingAddress) return false
        if (userLocale != other.userLocale) return false
        // Delegates to List equality, so an empty list and null are different values here:
        // emptyList() against null returns false.
        if (cards != other.cards) return false
        if (customerCars != other.customerCars) return false
        if (stationOwnerId != other.stationOwnerId) return false
        if (subscribeToEmailUpdates != other.subscribeToEmailUpdates) return false
        if (customerName != other.customerName) return false
        if (taxNumber != other.taxNumber) return false
        if (b2bAccountTypeInRegistration != other.b2bAccountTypeInRegistration) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (mobilePhone != other.mobilePhone) return false
        // The password string counts like any other property, so two otherwise identical profiles
        // with different userPassword values are unequal.
        if (userPassword != other.userPassword) return false
        if (stationOwnerName != other.stationOwnerName) return false
        if (billingAddressUsaStateId != other.billingAddressUsaStateId) return false
        if (billingAddressUsaStateCode != other.billingAddressUsaStateCode) return false
        if (billingAddressCountryId != other.billingAddressCountryId) return false
        if (billingAddressCountryNumCode != other.billingAddressCountryNumCode) return false
        if (billingAddressTimezoneId != other.billingAddressTimezoneId) return false
        if (billingAddressAddress1 != other.billingAddressAddress1) return false
        if (billingAddressAddress2 != other.billingAddressAddress2) return false
        if (billingAddressCity != other.billingAddressCity) return false
        if (billingAddressZipCode != other.billingAddressZipCode) return false
        if (billingAddressRegion != other.billingAddressRegion) return false
        if (billingAddressMunicipality != other.billingAddressMunicipality) return false
        if (shippingAddressUsaStateId != other.shippingAddressUsaStateId) return false
        if (shippingAddressUsaStateCode != other.shippingAddressUsaStateCode) return false
        if (shippingAddressCountryId != other.shippingAddressCountryId) return false
        if (shippingAddressTimezoneId != other.shippingAddressTimezoneId) return false
        if (shippingAddressAddress1 != other.shippingAddressAddress1) return false
        if (shippingAddressAddress2 != other.shippingAddressAddress2) return false
        if (shippingAddressCity != other.shippingAddressCity) return false
        if (shippingAddressZipCode != other.shippingAddressZipCode) return false
        if (shippingAddressRegion != other.shippingAddressRegion) return false
        if (shippingAddressMunicipality != other.shippingAddressMunicipality) return false
        if (guid != other.guid) return false
        if (needToReApproveConsentTypes != other.needToReApproveConsentTypes) return false
        if (needToReApproveConsentByPayingEntity != other.needToReApproveConsentByPayingEntity) return false
        if (userAcceptedTermsAndConditions != other.userAcceptedTermsAndConditions) return false
        if (userModifiedTermsAndConditionsDate != other.userModifiedTermsAndConditionsDate) return false
        if (userAcceptedTermsAndConditionsRequired != other.userAcceptedTermsAndConditionsRequired) return false
        if (userAcceptedTermsAndConditionsExpired != other.userAcceptedTermsAndConditionsExpired) return false
        if (userAcceptedProfiling != other.userAcceptedProfiling) return false
        if (userModifiedProfilingDate != other.userModifiedProfilingDate) return false
        if (userAcceptedProfilingRequired != other.userAcceptedProfilingRequired) return false
        if (userAcceptedProfilingExpired != other.userAcceptedProfilingExpired) return false
        if (showMarketingPreference != other.showMarketingPreference) return false
        if (b2bAccountType != other.b2bAccountType) return false
        if (taxCountryId != other.taxCountryId) return false
        if (vatNumber != other.vatNumber) return false
        if (identificationNumber != other.identificationNumber) return false
        if (taxOffice != other.taxOffice) return false
        if (profession != other.profession) return false
        if (externalRegistrationId != other.externalRegistrationId) return false

        // Reached only when the base class and every listed property agree.
        return true
    }

    /**
     * Combines super.hashCode() with each property that equals compares, in the same order, using
     * the multiply-by-31-and-add scheme, where a null property adds 0. Because the hashed set
     * matches the compared set, equal instances always produce equal hashes, as hash-based
     * collections require. Changing a listed property after the object is stored as a HashSet
     * element or HashMap key changes its hash and leaves the entry unreachable.
     */
    override fun hashCode(): Int {
        // Seeding with the base hash keeps base-class state in the result. For example, with a
        // base hash of 2 and billingAddressCountryIso2Code and phone1 both null, result becomes
        // 31*2+0 = 62 and then 31*62+0 = 1922.
        var result = super.hashCode()
        result = 31 * result + (billingAddressCountryIso2Code?.hashCode() ?: 0)
        result = 31 * result + (phone1?.hashCode() ?: 0)
        result = 31 * result + (emailInvitationStatus?.hashCode() ?: 0)
        result = 31 * result + (userUserStateUserStatus?.hashCode() ?: 0)
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + (payingCustomerId?.hashCode() ?: 0)
        result = 31 * result + (memberId?.hashCode() ?: 0)
        result = 31 * result + (manager?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (billingSpCurrencyId?.hashCode() ?: 0)
        result = 31 * result + (userAcceptedTerms?.hashCode() ?: 0)
        result = 31 * result + (memberRole?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressSameAsBillingAddress?.hashCode() ?: 0)
        result = 31 * result + (userLocale?.hashCode() ?: 0)
        // An empty list and null hash differently: an empty List hashes to 1, while null adds 0,
        // matching how equals tells them apart.
        result = 31 * result + (cards?.hashCode() ?: 0)
        result = 31 * result + (customerCars?.hashCode() ?: 0)
        result = 31 * result + (stationOwnerId?.hashCode() ?: 0)
        result = 31 * result + (subscribeToEmailUpdates?.hashCode() ?: 0)
        result = 31 * result + (customerName?.hashCode() ?: 0)
        result = 31 * result + (taxNumber?.hashCode() ?: 0)
        result = 31 * result + (b2bAccountTypeInRegistration?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (mobilePhone?.hashCode() ?: 0)
        result = 31 * result + (userPassword?.hashCode() ?: 0)
        result = 31 * result + (stationOwnerName?.hashCode() ?: 0)
        result = 31 * result + (billingAddressUsaStateId?.hashCode() ?: 0)
        result = 31 * result + (billingAddressUsaStateCode?.hashCode() ?: 0)
        result = 31 * result + (billingAddressCountryId?.hashCode() ?: 0)
        // The Int value is added directly, since an Int's hash is the value itself. A code of 840
        // adds 840 after multiplying the running result by 31.
        result = 31 * result + (billingAddressCountryNumCode ?: 0)
        result = 31 * result + (billingAddressTimezoneId?.hashCode() ?: 0)
        result = 31 * result + (billingAddressAddress1?.hashCode() ?: 0)
        result = 31 * result + (billingAddressAddress2?.hashCode() ?: 0)
        result = 31 * result + (billingAddressCity?.hashCode() ?: 0)
        result = 31 * result + (billingAddressZipCode?.hashCode() ?: 0)
        result = 31 * result + (billingAddressRegion?.hashCode() ?: 0)
        result = 31 * result + (billingAddressMunicipality?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressUsaStateId?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressUsaStateCode?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressCountryId?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressTimezoneId?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressAddress1?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressAddress2?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressCity?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressZipCode?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressRegion?.hashCode() ?: 0)
        result = 31 * result + (shippingAddressMunicipality?.hashCode() ?: 0)
        result = 31 * result + (guid?.hashCode() ?: 0)
        result = 31 * result + (needToReApproveConsentTypes?.hashCode() ?: 0)
        result = 31 * result + (needToReApproveConsentByPayingEntity?.hashCode() ?: 0)
        result = 31 * result + (userAcceptedTermsAndConditions?.hashCode() ?: 0)
        result = 31 * result + (userModifiedTermsAndConditionsDate?.hashCode() ?: 0)
        result = 31 * result + (userAcceptedTermsAndConditionsRequired?.hashCode() ?: 0)
        result = 31 * result + (userAcceptedTermsAndConditionsExpired?.hashCode() ?: 0)
        result = 31 * result + (userAcceptedProfiling?.hashCode() ?: 0)
        result = 31 * result + (userModifiedProfilingDate?.hashCode() ?: 0)
        result = 31 * result + (userAcceptedProfilingRequired?.hashCode() ?: 0)
        result = 31 * result + (userAcceptedProfilingExpired?.hashCode() ?: 0)
        result = 31 * result + (showMarketingPreference?.hashCode() ?: 0)
        result = 31 * result + (b2bAccountType?.hashCode() ?: 0)
        result = 31 * result + (taxCountryId?.hashCode() ?: 0)
        result = 31 * result + (vatNumber?.hashCode() ?: 0)
        result = 31 * result + (identificationNumber?.hashCode() ?: 0)
        result = 31 * result + (taxOffice?.hashCode() ?: 0)
        result = 31 * result + (profession?.hashCode() ?: 0)
        result = 31 * result + (externalRegistrationId?.hashCode() ?: 0)
        // Int arithmetic in Kotlin wraps silently modulo 2^32 on overflow, so large intermediate
        // products do not throw and do not break the hash contract.
        return result
    }


}
