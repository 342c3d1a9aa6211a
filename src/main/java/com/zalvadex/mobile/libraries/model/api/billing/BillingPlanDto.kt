/*
 * Holds one billing plan as mutable properties on top of the audit base class
 * PersistentEntityAuditDto, with no logic of its own. Almost every property is nullable and starts
 * as null, so an unset value reads as null, not as a default. The only exceptions are displayOnly,
 * supportsEligibility and requireExtraConfirmation, which are non-null and start as false. The
 * extension isExtraConfirmationRequired reads requireExtraConfirmation together with
 * extraConfirmationText.
 */
package com.zalvadex.mobile.libraries.model.api.billing

import com.zalvadex.mobile.libraries.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.math.BigDecimal
import java.util.Date

class BillingPlanDto : PersistentEntityAuditDto() {
    var active: Boolean? = null
    var planCode: String? = null
    var oemId: Long? = null
    var oemName: String? = null
    var name: String? = null
    var description: String? = null
    var displayCode: String? = null
    var currency: Currency? = null
    var activationDate: Date? = null
    var costFactor: Float? = null
    var balanceType: BalanceType? = null
    var trackAnalytics: Boolean? = null
    var htmlDesc: String? = null
    var mobileDesc: String? = null
    var cardFulfilledByExternalOem: Boolean? = null
    var cardFulfilledByExtOemId: Long? = null
    var cardFulfilledByExtOemName: String? = null
    var externalCardFulfillmentUrl: String? = null
    var externalTermsOfServiceURL: String? = null
    var externalTermsAndConditionsURL: String? = null
    var planTerm: Int? = null
    var planEndDate: Date? = null
    var filterDisplayCode: String? = null
    var fixedInitialPayment: Boolean? = null
    /**
     * Nothing in this class ties this amount to fixedInitialPayment, so either one may be set
     * without the other.
     */
    var fixedInitialPaymentAmount: BigDecimal? = null
    var requiresVin: Boolean? = null
    var requiresChargeLocationAssignment: Boolean? = null
    var existingCardInputIsRequired: Boolean? = null
    var existingVehicleInputIsRequired: Boolean? = null
    var displayOrdinal: Int? = null
    /**
     * These billingSpCurrency fields hold a second currency, with its country id, ISO3 code and
     * calling code, apart from the currency property above.
     */
    var billingSpCurrencyId : Long? = null
    var billingSpCurrencyCurrency: Currency? = null
    var billingSpCurrencyCountryId: Long? = null
    var billingSpCurrencyCountryIso3Code: String? = null
    var billingSpCurrencyCountryCallingCode: String? = null
    var hiddenFromDriver: Boolean? = null
    var discountRate: BigDecimal? = null
    var isDefaultPlan: Boolean? = null

    var billingPlanType: BillingPlanType? = null
    var oemCardFulfillmentUrl: String? = null

    var termsAndConditions: String? = null
    var planLogo: String? = null
    var useVinSalesDateForContractEndDate: Boolean? = null
    var showOnRegistration: Boolean? = null
    var showExistingCardInputOnRegistration: Boolean? = null
    var showExistingVehicleInputOnRegistration: Boolean? = null
    var showVinInputToDriver: Boolean? = null
    var showInFilterList: Boolean? = null
    /**
     * The list may be null as well as empty, so callers must handle both cases.
     */
    var billingPlanProducts: List<BillingPlanProductDto>? = null
    var marketingOptInText: String? = null
    var licenseNumberLabelKeySuffix: String? = null
    var extraConfirmationText: String? = null
    var termsAndConditionsMobileLink: String? = null
    var eligibilityFieldDescription: String? = null
    var eligibilityFieldName: String? = null
    var excludeFromDefaultPlanFilter: Boolean? = null
    var allowReserveByDate: Boolean? = null
    var allowReserveNow: Boolean? = null
    var allowSelectionWithoutPaymentMethod: Boolean? = null
    var termsAgreementText: String? = null
    /**
     * This property is non-null, so unlike most neighbours an absent value reads as false rather
     * than null.
     */
    var displayOnly: Boolean = false
    var exitFromPlanPenaltyAmount: BigDecimal? = null

    /**
     * api supports eligibility metadata
     */
    var supportsEligibility: Boolean = false

    /**
     * api requires extra confirmation text
     */
    var requireExtraConfirmation: Boolean = false

}
