/*
 * Lists the payment states a billing record can take, including tax-authority outcomes and
 * reversals.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

enum class BillingPaymentStatus {
    FAILED, PAID, NOT_PAID, WRITE_OFF, PENDING_TAX_AUTHORITY_APPROVAL, REJECTED_BY_TAX_AUTHORITY, FAILED_DURING_TAX_AUTHORIZATION, REFUNDED, WRITE_OFF_REV, REFUNDED_REV, SCHEDULED
}
