/*
 * Categories grouping billing products, held by BillingPlanProductDto in
 * billingProductCategoryType.
 */
package com.zalvadex.mobile.libraries.model.api.enums

/**
 * Declaration order fixes each ordinal, so inserting a constant shifts the ordinals after it.
 */
enum class BillingProductCategoryType {
    CARDS,
    SETUP_FEES,
    PAYMENTS_AND_REFUNDS,
    CHARGING_FEES,
    RESERVATION_FEES,
    PENALTIES,
    CURRENCY_CONVERSION_FEES,
    NOT_IN_USE,
    SERVICE_FEES,
    CREDITS_AND_DEBITS,
    LATE_FEES,
    REIMBURSEMENTS,
    SUBSCRIPTION_FEES,
    WAIVERS,
    GENERAL,
    USAGE_ADJUSTMENT,
    ADJUSTMENTS,
    PAYMENTS,
    HOST_PAYMENTS,
    STATION_ACTIVITY_PAYMENTS,
    STATION_SERVICE_PLANS,
    MEMBERSHIP_ACTIVITY,
    CHARGING_ACTIVITY
}
