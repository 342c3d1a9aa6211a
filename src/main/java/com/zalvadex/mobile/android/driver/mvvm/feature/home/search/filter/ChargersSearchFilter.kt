/*
 * Search filter for charger results: ties StationPlaceDto to its title and EV station icon;
 * isSelected starts false and can be toggled.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.geo.StationPlaceDto
import kotlin.reflect.KClass

class ChargersSearchFilter : ISearchFilter<StationPlaceDto> {
    override val placeClass: KClass<*> = StationPlaceDto::class
    override val titleRes: Int = R.string.chargers_search_filter
    override val iconRes: Int = R.drawable.ic_ev_station

    override var isSelected: Boolean = false
}
