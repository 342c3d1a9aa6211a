/*
 * Enumerates coupon scopes as two plain constants without fields.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class CouponScope {
    ONE_TIME,
    PERMANENT;
}
