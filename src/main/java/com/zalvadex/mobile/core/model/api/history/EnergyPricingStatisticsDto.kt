/*
 * Carries the currency and the price graph of charge transaction pricing statistics; the emptiness
 * check hands off to the nested price data.
 */
package com.zalvadex.mobile.core.model.api.history

import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.fasterxml.jackson.annotation.JsonProperty

class EnergyPricingStatisticsDto {
    var currency: Currency? = null
        private set

    /**
     * Bound to the JSON field chargeTransactionPriceGraph.
     */
    @JsonProperty("chargeTransactionPriceGraph")
    var energyPriceList: EnergyPriceData? = null

    /**
     * A missing price graph counts as empty.
     */
    fun isEmpty(): Boolean {
        if (energyPriceList != null) {
            return energyPriceList!!.isEmpty()
        }
        return true
    }
}
