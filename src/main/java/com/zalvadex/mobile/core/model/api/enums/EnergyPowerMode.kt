/*
 * Enumerates the two energy power modes as plain constants.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class EnergyPowerMode {
    ECO,
    FULL_POWER;
}
