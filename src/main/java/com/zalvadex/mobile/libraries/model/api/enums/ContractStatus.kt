/*
 * Lists nine contract states, with several CLOSED_ variants kept apart by name.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class ContractStatus {
    ACTIVE,
    SUSPENDED,
    CLOSED_EXPIRED,
    CLOSED_BY_CUSTOMER,
    CLOSED_BY_SYSTEM,
    CLOSED,
    CLOSED_AUTOSWAP,
    SUSPENDED_DELINQUENCY,
    ACCOUNT_ACTIVATION_PENDING
}
