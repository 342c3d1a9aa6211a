/*
 * Models the bottom sheet's two modes, each identified by a route-like label string.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import com.zalvadex.mobile.libraries.model.app.site.Site

sealed class BottomSheetMode(open val label: String) {
    data object SiteList : BottomSheetMode("site_list")

    class ChargerList(private val site: Site,private val showBackArrow:Boolean) : BottomSheetMode(label = "charger_list/{SITE_ID}/{SHOULD_SHOW_BACK_ARROW}") {
        /**
         * For site id 5 with showBackArrow true this gives charger_list/5/true, replacing the
         * template passed to the superclass.
         */
        override val label: String
            get() = "charger_list/${site.id}/$showBackArrow"
    }
}
