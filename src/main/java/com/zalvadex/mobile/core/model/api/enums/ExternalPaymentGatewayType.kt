/*
 * Enumerates external payment gateway types as plain constants with no fields or behavior.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ExternalPaymentGatewayType {
    DUMMY,
    ZOOZ,
    ELAVON,
    ZALVADEX,
    PELECARD,
    KUSHKI,
    ADYEN,
    BRAIN_TREE,
    STRIPE,
    GMO,
    MONERIS,
    NETS_NETAXEPT
}
