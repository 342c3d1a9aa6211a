package com.zalvadex.mobile.android.driver.service.analitics

/**
 * The page an analytics event comes from, sent under "page".
 */
@Suppress("EnumEntryName")
enum class DrAnalyticPage {
    home,
    map,
    sites_overlay
}
