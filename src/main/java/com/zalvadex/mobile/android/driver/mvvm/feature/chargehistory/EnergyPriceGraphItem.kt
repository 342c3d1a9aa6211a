/*
 * One graph point pairing a millisecond timestamp with an energy amount.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

data class EnergyPriceGraphItem(
    val timeInMilis: Long,
    val kWh: Double
)
