/*
 * Enumerates user statuses as twelve plain constants; UNKNOWN is declared first, so it has ordinal
 * zero.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class UserStatus {
    UNKNOWN,
    REGISTERED,
    ACTIVE,
    DELETED,
    SUSPENDED,
    INVITED,
    CLOSED_DELINQUENCY,
    SUSPENDED_DELINQUENCY,
    CLOSED,
    CLOSED_CUSTOMER_REQUEST,
    PRE_REGISTERED,
    IN_3DS_VALIDATION

}
