/*
 * Enumerates coupon discount kinds; valueOf maps null to null, 0 to AMOUNT and 1 to RATE after
 * truncation, and throws for any other index.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class CouponDiscountType {
    AMOUNT,
    RATE,;

    companion object {
        fun valueOf(ordinal: Number?): CouponDiscountType? {
            return if (ordinal != null) values()[ordinal.toInt()] else null
        }
    }
}
