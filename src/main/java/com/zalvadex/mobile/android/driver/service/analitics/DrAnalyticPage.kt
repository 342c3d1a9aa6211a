package com.zalvadex.mobile.android.driver.service.analitics

/**
 * The screen an analytics event came from; sent as the "page" parameter.
 */
@Suppress("EnumEntryName")
enum class DrAnalyticPage {
    home,
    map,
    sites_overlay
}
