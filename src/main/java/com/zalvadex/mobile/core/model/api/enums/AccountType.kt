/*
 * Enumerates account types as plain constants with no fields or behavior attached.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class AccountType {
    CORPORATE,
    PRIVATE,
    FLEET,
    TEST,
    EXTERNAL_PAYMENT_USER,
    EMSP,
    CPO,
    HOST;
}
