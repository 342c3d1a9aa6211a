/*
 * Defines five station access levels and an index lookup.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class StationAccessLevel {
    USE_SITE,
    PUBLIC,
    PRIVATE,
    TAXI_ONLY,
    HOME;

    companion object {
        private var values: Array<StationAccessLevel>? = null

        @JvmStatic
        fun fromInt(i: Int): StationAccessLevel? {
            // Fills the cache once, because values() returns a new array on each call; an index
            // outside 0 to 4 throws.
            if (values == null) {
                values = values()
            }
            return values?.get(i)
        }
    }
}
