/*
 * Pairs a payment identification with a card DTO, both nullable.
 */
package com.zalvadex.mobile.core.model.api.billing.card

class BillingPending3dsDataDto {
    var paymentIdentification: String? = null
    var billingCardDto: BillingCardDto? = null
}
