package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

/**
 * Declares no members. ChargeHistoryServiceImpl carries the API client.
 */
interface ChargeHistoryService
