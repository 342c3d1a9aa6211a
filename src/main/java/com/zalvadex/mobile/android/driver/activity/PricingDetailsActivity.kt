/*
 * Displays a contract's prices as one row per connector, in a list sorted by connector name. The
 * contract product, the currency and a ContractPricesViewModelFactory are each obtained lazily
 * through PricingDetailsSupplier the first time onCreate uses them. The factory turns the
 * contract's tariff map and the currency into a map from connector name to price text. That map is
 * then inflated row by row into the layout's linear container.
 */
package com.zalvadex.mobile.android.driver.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.zalvadex.ui.PricingDetailsSupplier
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.inject.InjectedActivity
import com.zalvadex.mobile.android.driver.databinding.ActivityPricingDetailsBinding
import com.zalvadex.mobile.android.driver.factory.ContractPricesViewModelFactory
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractProductDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.util.ArrayList
import java.util.Collections

class PricingDetailsActivity : InjectedActivity() {

    companion object {
        const val NO_FLAG = 0
    }

    override fun requiresAuth(): Boolean {
        return true
    }

    lateinit var binding: ActivityPricingDetailsBinding
    /**
     * Each cast throws if the intent lacks the extra, so the starting intent must carry the
     * contract product and the currency.
     */
    private val billingContractLazy by lazy { PricingDetailsSupplier(this, 0)() as BillingCustomerContractProductDto }
    private val currencyLazy by lazy { PricingDetailsSupplier(this, 1)() as Currency }
    private val viewModelFactoryLazy by lazy { PricingDetailsSupplier(this, 2)() as ContractPricesViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated with no parent and attached through setContentView, so binding is
        // ready before any row is added.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_pricing_details,
            null,
            false
        )
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setTitle(getString(R.string.pricing_details_page_title))

        // Without a tariff map, no factory call is made and the screen shows only the inflated
        // layout.
        if (billingContractLazy.billingPlanProductTariffDtosMap != null) {

            val pricingDetailsByConnector = viewModelFactoryLazy.buildPricesByConnector(
                applicationContext,
                billingContractLazy.billingPlanProductTariffDtosMap,
                currencyLazy
            )
            // Clearing the container first ensures it holds only the generated rows.
            binding.linearLayout.removeAllViews()

            val inflater: LayoutInflater = LayoutInflater.from(this)
            val keys: List<String> = ArrayList<String>(pricingDetailsByConnector.keys)

            // Natural String order, which is case-sensitive. For example, "CCS" comes before "Type
            // 2", and any uppercase name comes before a lowercase one.
            Collections.sort(keys)

            var i = 0

            for (connectorName in keys) {
                val connectorPriceRow =
                    inflater.inflate(
                        R.layout.item_pricing_view_price_cell,
                        binding.linearLayout,
                        false
                    ) as ViewGroup
                // Rows get ids 1, 2, 3 and so on in sorted order, so ids are distinct within this
                // container.
                connectorPriceRow.id = ++i

                val connectorNameTextView: TextView =
                    connectorPriceRow.findViewById(R.id.price_title)
                connectorNameTextView.text = connectorName
                val connectorPriceTextView: TextView = connectorPriceRow.findViewById(R.id.price_val)
                // Each key comes from the map's own key set, so the lookup always finds an entry.
                connectorPriceTextView.text = pricingDetailsByConnector[connectorName]
                binding.linearLayout.addView(connectorPriceRow)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // The home button behaves the same as the system back action.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
