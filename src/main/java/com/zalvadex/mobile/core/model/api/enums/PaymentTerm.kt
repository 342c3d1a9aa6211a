/*
 * Enumerates payment terms as plain constants; ordinals follow declaration order.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class PaymentTerm {
    ONE_TIME,MONTHLY,ANNUALLY,EVERY_USAGE,ROLLOVER,EXPIRED
}
