/*
 * Holds a charge transaction's energy series and tells whether it has anything worth plotting.
 */
package com.zalvadex.mobile.core.model.api.history

class EnergyConsGraphData {
    var timeFrameInMinutes: Long? = null
    var chargeTransactionEnergyStatistics: List<EnergyConsGraphItem>? = null

    /**
     * Returns false at the first item whose supplied energy exceeds zero; a null list, an empty
     * list or values all at or below zero give true.
     */
    fun isEmpty(): Boolean {
        if (chargeTransactionEnergyStatistics != null) {
            chargeTransactionEnergyStatistics?.forEach {
                it.suppliedEnergy?.let { energyAmount ->
                    if (energyAmount.toFloat() > 0.0f) {
                        return false
                    }
                }
            }
        }
        return true
    }
}
