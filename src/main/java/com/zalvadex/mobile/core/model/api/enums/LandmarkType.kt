package com.zalvadex.mobile.core.model.api.enums

/**
 * HOME = 0
 * OFFICE = 1;
 * CUSTOM = 2;
 * SEARCH = 3;
 * STATION = 4;
 */
enum class LandmarkType {
    /**
     * Declaration order must match the numbers listed above, so add new types only after STATION.
     */
    HOME,
    OFFICE,
    CUSTOM,
    SEARCH,
    STATION;
}
