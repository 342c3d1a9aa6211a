/*
 * Enumerates socket states; valueOf maps a number to the entry at that ordinal, returning null
 * when the number is null.
 */
package com.zalvadex.mobile.libraries.model.api.socket

enum class SocketStatus {
    AVAILABLE,
    CHARGING,
    FAULTED,
    UNAVAILABLE,
    NEW,
    UNKNOWN,
    RESERVED,
    DISCHARGING,
    PAUSED,
    PREPARING,
    FINISHING;

    companion object {
        @JvmStatic
        fun valueOf(ordinal: Number?): SocketStatus? = ordinal?.toInt()?.let { entries[it] }
    }
}
