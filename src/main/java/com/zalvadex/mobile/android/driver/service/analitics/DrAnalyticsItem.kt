/*
 * The constant names are the reported values, and the companion maps a SiteStateType only to
 * favorites, nearest or recent.
 */
package com.zalvadex.mobile.android.driver.service.analitics

import com.zalvadex.mobile.libraries.model.app.site.SiteStateType

/**
 * Where a site item was chosen, sent under "item".
 */
@Suppress("EnumEntryName")
enum class DrAnalyticsItem {
    favorites,
    nearest,
    recent,
    map_bottom_panel,
    map_pin_click,
    map_site_swipe,
    search_charger,
    search_location,
    search_site;

    companion object {
        /**
         * This when has no else branch, so a new SiteStateType value stops this from compiling
         * until it gets a mapping.
         */
        fun fromSiteStateType(type: SiteStateType): DrAnalyticsItem = when (type) {
            SiteStateType.FAVORITE -> favorites
            SiteStateType.NEAREST -> nearest
            SiteStateType.RECENT -> recent
        }

        fun fromSiteType(type: SiteStateType): DrAnalyticsItem = fromSiteStateType(type)
    }
}
