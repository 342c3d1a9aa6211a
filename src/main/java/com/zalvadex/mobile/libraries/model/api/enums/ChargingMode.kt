/*
 * Holds charging levels LEVEL1 to LEVEL3 and modes MODE1 to MODE4 together.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class ChargingMode {
    LEVEL1,
    LEVEL2,
    LEVEL3,
    MODE1,
    MODE2,
    MODE3,
    MODE4
}
