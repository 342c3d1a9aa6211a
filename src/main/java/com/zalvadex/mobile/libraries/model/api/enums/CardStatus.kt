/*
 * Enumerates sixteen card states, from ORDERED and ACTIVE through BLOCKED, LOST and DESTROYED.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class CardStatus {
    ORDERED,
    PENDING,
    ACTIVE,
    SUSPENDED,
    NOT_ASSIGNED,
    CANCELLED,
    BLOCKED,
    EXPIRED,
    BLACKLISTED,
    SENT,
    LOST,
    STOLEN,
    NOT_IN_USE_IN_DEFAULT,
    DELETED,
    INACTIVE,
    DESTROYED
}
