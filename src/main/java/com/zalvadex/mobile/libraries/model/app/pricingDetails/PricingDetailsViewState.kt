/*
 * Screen states for pricing details: showing data, loading, or a failure.
 */
package com.zalvadex.mobile.libraries.model.app.pricingDetails

sealed class PricingDetailsViewState {
    data object Data: PricingDetailsViewState()
    data object Loading: PricingDetailsViewState()
    class Error: PricingDetailsViewState()
}
