/*
 * Five balance kinds, enumerated as a closed set of constants.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class BalanceType {
    PRE_PAID, POST_PAID, NON_PAYING, PAYMENT_IMMEDIATELY, POST_PAID_IMMEDIATELY
}
