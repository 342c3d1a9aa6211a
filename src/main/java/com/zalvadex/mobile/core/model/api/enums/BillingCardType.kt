/*
 * Pairs each billing card type with a drawable logo resource and a display name, and decodes a
 * nullable numeric ordinal back into a constant, so reordering constants changes what stored
 * numbers decode to.
 */
package com.zalvadex.mobile.core.model.api.enums

import com.zalvadex.mobile.android.cez.driver.R

enum class BillingCardType(val logoRes: Int) {

    VISA(R.drawable.ic_visa_logo),
    MASTERCARD(R.drawable.ic_mastercard_logo),
    AMERICAN_EXPRESS(R.drawable.ic_american_express_logo),
    DISCOVER(R.drawable.ic_discover_logo),
    DINERS(R.drawable.stripe_ic_diners),
    ECHECK(R.drawable.ic_visa_logo),
    BANKCARD(R.drawable.ic_bankcard),
    JCB(R.drawable.ic_jcb),
    MAESTRO(R.drawable.ic_maestro),
    MASTERPASS(R.drawable.masterpass),
    LASER(R.drawable.ic_laser),
    ISRACARD(R.drawable.ic_isracard),
    SEPA_DIRECT_DEBIT(R.drawable.ic_sepa),;

    companion object {
        /**
         * Null gives null; otherwise the number is truncated with toInt and used as an index into
         * values(), so 1 gives MASTERCARD and a negative or too-large index throws.
         */
        fun valueOf(ordinal: Number?): BillingCardType? {
            return if (ordinal != null) values()[ordinal.toInt()] else null
        }
    }

    /**
     * SEPA_DIRECT_DEBIT shows as "SEPA"; every other constant has its underscores replaced by
     * spaces, so AMERICAN_EXPRESS shows as "AMERICAN EXPRESS".
     */
    val cardTypeName: String
        get() = if (this == SEPA_DIRECT_DEBIT) "SEPA" else name.replace("_", " ")
}
