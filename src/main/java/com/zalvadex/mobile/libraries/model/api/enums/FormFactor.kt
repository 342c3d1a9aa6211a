/*
 * Names card form factors: wallet size, key ring, or NONE.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class FormFactor {
    WALLET_SIZE,
    KEY_RING,
    NONE
}
