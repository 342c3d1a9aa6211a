/*
 * Search filter for address results: ties LocationPlaceDto to its title and location icon, and
 * starts unselected, with isSelected mutable for toggling.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.geo.LocationPlaceDto
import kotlin.reflect.KClass

class AddressesSearchFilter : ISearchFilter<LocationPlaceDto> {
    override val placeClass: KClass<*> = LocationPlaceDto::class
    override val titleRes: Int = R.string.addresses_search_filter
    override val iconRes: Int = R.drawable.ic_location_on

    override var isSelected: Boolean = false
}
