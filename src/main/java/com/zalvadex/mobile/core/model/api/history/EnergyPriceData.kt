/*
 * Wraps the price series and tells whether it holds any data.
 */
package com.zalvadex.mobile.core.model.api.history

class EnergyPriceData {
    var data: List<EnergyPriceDto>? = null

    /**
     * Null prices are skipped, so this is true unless some price exceeds zero.
     */
    fun isEmpty(): Boolean {
        if (data != null) {
            data?.forEach {
                it.kWh?.let { energyPrice ->
                    if (energyPrice > 0.0) {
                        return false
                    }
                }
            }
        }
        return true
    }
}
