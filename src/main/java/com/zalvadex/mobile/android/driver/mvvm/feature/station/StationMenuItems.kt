/*
 * Groups the four fixed station menu entries: report issue, notify, stop notify and navigate.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

data class StationMenuItems(
    val reportIssueItem: StationMenuItem,
    val notifyItem: StationMenuItem,
    val stopNotifyItem: StationMenuItem,
    val navigateItem: StationMenuItem
)
