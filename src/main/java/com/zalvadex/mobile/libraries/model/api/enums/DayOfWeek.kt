/*
 * Starts the week at SUNDAY, so SUNDAY has ordinal zero.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class DayOfWeek {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY
}
