/*
 * Supplies values for a PricingDetailsActivity: kinds 0 and 1 read the contract product and
 * currency from the launching intent's extras, others build a ContractPricesViewModelFactory. A
 * missing extra gives null, which the non-null cast turns into an exception.
 */
package app.zalvadex.ui

import com.zalvadex.mobile.android.driver.activity.PricingDetailsActivity
import com.zalvadex.mobile.android.driver.factory.ContractPricesViewModelFactory
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractProductDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency

class PricingDetailsSupplier(@JvmField val activity: PricingDetailsActivity, @JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.intent.getSerializableExtra("contract_product_extra") as BillingCustomerContractProductDto
        1 -> activity.intent.getSerializableExtra("currency_extra") as Currency
        else -> ContractPricesViewModelFactory(activity)
    }
}
