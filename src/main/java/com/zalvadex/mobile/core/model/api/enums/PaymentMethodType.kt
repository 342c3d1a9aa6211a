/*
 * Enumerates payment method types as three plain constants.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class PaymentMethodType {
    CREDIT_CARD, AUTOMATED_CLEARING_HOUSE, CHECK;
}
