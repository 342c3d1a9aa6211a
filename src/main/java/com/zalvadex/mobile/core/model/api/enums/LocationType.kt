/*
 * Enumerates location types; the blank lines group constants but do not affect ordinals.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class LocationType {
    HOME,
    HOTEL,
    PARKING_LOT,

    MALL,
    HIGHWAY,
    GAS_STATION,
    PUBLIC_PARKING,

    COMMERCIAL,
    DSO,
    GOVERNMENT,
    WORK
}
