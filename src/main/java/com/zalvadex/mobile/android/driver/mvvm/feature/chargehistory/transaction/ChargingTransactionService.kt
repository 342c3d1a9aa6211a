package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

/**
 * Marker type for the transaction service. It declares no members.
 */
interface ChargingTransactionService
