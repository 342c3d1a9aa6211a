/*
 * Search filter for site results: ties SiteListDataPlaceDto to its title and site icon; isSelected
 * starts false and can be toggled.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.geo.SiteListDataPlaceDto
import kotlin.reflect.KClass

class SitesSearchFilter : ISearchFilter<SiteListDataPlaceDto> {
    override val placeClass: KClass<*> = SiteListDataPlaceDto::class
    override val titleRes: Int = R.string.sites_search_filter
    override val iconRes: Int = R.drawable.icon_site

    override var isSelected: Boolean = false
}
