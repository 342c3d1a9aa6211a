/*
 * Enumerates door states; the declaration order fixes each constant's ordinal and its compareTo
 * order.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class AccessDoorStatus {
    UNKNOWN,
    OPEN,
    CLOSED;
}
