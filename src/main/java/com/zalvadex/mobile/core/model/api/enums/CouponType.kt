/*
 * Enumerates coupon types as plain constants; ordinals follow declaration order.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class CouponType {
    CHARGING,
    REGISTRATION,
    NEW_CONTRACT
}
