/*
 * Bundles a customer's billing contracts, wallet and valid-payment-method flag; every field may be
 * null.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.user.WalletDto

class CustomerBillingAccountDataDto {
    var billingCustomerContracts: List<BillingCustomerContractDto>? = null
    var customerWallet: WalletDto? = null
    var hasValidPaymentMethod: Boolean? = null
}
