package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

/**
 * Load state of a chart of the transaction details page.
 */
enum class ConsumptionState {
    Loading, NoData, Ready, TooShort
}
