/*
 * Names the nine sources that can start a charge transaction.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class ChargeTransactionInitiator {
    STATION,
    OPERATOR_PORTAL,
    MOBILE,
    SYSTEM,
    SMS,
    API,
    DRIVER_PORTAL,
    POS,
    CHARGER_HOST_PORTAL
}
