/*
 * Carries a coupon's data as mutable, nullable properties. These cover its code, type, scope,
 * discount, usage limits, expiry and redemption count, the service provider and billing currency,
 * and who created and last modified it. Every field starts as null.
 */
package com.zalvadex.mobile.core.model.api.coupon

import com.zalvadex.mobile.core.model.api.enums.CouponDiscountType
import com.zalvadex.mobile.core.model.api.enums.CouponScope
import com.zalvadex.mobile.core.model.api.enums.CouponType
import java.math.BigDecimal
import java.util.Currency
import java.util.Date

class CouponDto {

    var code: String? = null
    var couponType: CouponType? = null
    var couponScope: CouponScope? = null
    var discount: BigDecimal? = null
    var couponDiscountType: CouponDiscountType? = null
    var singleUse: Boolean? = null
    var maxUsage: Int? = null
    var name: String? = null
    var expirationDate: Date? = null
    var redeemCount: Int? = null

    var serviceProviderId: Long? = null

    //Currency related
    var billingSpCurrencyId: Long? = null
    var billingSpCurrencyIso3: String? = null
    /**
     * Kept as a java.util.Currency beside the separate id and ISO text fields, and nothing here
     * keeps the three consistent.
     */
    var billingSpCurrencyCurrency: Currency? = null

    //Creation & Modification
    var createdById: Long? = null
    var createdByName: String? = null
    var modifiedById: Long? = null
    var modifiedByName: String? = null
    var createdOn: Date? = null
    var modifiedOn: Date? = null
}
