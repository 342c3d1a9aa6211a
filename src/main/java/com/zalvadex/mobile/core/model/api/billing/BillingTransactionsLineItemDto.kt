/*
 * Holds one billing transaction line item as a plain mutable bean: every field is nullable and
 * starts as null, so an absent amount stays null instead of defaulting to zero. It implements
 * Serializable, so instances can be written and read with Java serialization.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.CouponDiscountType
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.io.Serializable
import java.math.BigDecimal

class BillingTransactionsLineItemDto : Serializable {
    var price: BigDecimal? = null
    var unitPrice: BigDecimal? = null
    var grossUnitPrice: BigDecimal? = null
    var productQuantity: BigDecimal? = null
    var totalTaxAmount: BigDecimal? = null
    var billingProductType: BillingProductType? = null
    var billingTransactionCurrency: Currency? = null
    var discountRate: BigDecimal? = null
    var customerDetailId: Long? = null
    var couponCode: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var couponDiscount: BigDecimal? = null
    var couponDiscountType: CouponDiscountType? = null
    var addedCostToUtilityRate: BigDecimal? = null

    companion object {
        /**
         * Fixed serialization version; changing it makes data written with the old value fail to
         * deserialize.
         */
        const val serialVersionUID = 1L
    }
}
