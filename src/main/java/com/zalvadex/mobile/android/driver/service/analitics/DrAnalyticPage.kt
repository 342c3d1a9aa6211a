package com.zalvadex.mobile.android.driver.service.analitics

/**
 * The page an analytics event comes from; sent under its constant's name.
 */
enum class DrAnalyticPage {
    home, map, sites_overlay
}
