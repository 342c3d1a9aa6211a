/*
 * Deprecated set of station states; valueOf maps a number to the constant at that position in
 * declaration order.
 */
package com.zalvadex.mobile.libraries.model.api.station

@Deprecated("StationStatus is deprecated")
enum class StationStatus {
    AVAILABLE,
    OCCUPIED,
    FAULTED,
    UNAVAILABLE,
    NEW,
    UNKNOWN,
    RESERVED,
    IN_PROVISION,
    CHARGING,
    DISCHARGING,
    PAUSED,
    PREPARING,
    FINISHING
    ;

    companion object {
        @JvmStatic
        fun valueOf(ordinal: Number?): StationStatus? {
            // Null gives null, a fraction is truncated (2.7 gives FAULTED), and an index outside
            // 0..12 throws.
            return ordinal?.let { values()[it.toInt()] }
        }
    }
}
