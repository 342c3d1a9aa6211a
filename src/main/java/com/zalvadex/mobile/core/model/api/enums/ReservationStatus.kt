/*
 * Enumerates reservation states as plain constants with no fields.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ReservationStatus {
    ACTIVE, CANCELLED, EXPIRED, RESERVATION_DENIED, FULLFIED, FUTURE, PENDING_EXPIRATION
}
