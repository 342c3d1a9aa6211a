/*
 * Contract for a toggleable place search filter: display resources, the place class it matches,
 * and a selection flag.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter

import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import kotlin.reflect.KClass

interface ISearchFilter<T : AbstractPlaceDto> {
    val titleRes: Int
    val iconRes: Int
    val placeClass: KClass<*>

    var isSelected: Boolean
}
