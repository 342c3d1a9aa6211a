/*
 * Lists the three kinds of billing plan as a closed set.
 */
package com.zalvadex.mobile.libraries.model.api.billing

enum class BillingPlanType { CUSTOMER, INTRA_HOST, IN_CHARGE }
