/*
 * Builds a favorite-toggle callback: each call launches a coroutine that asks FavoriteVM to add or
 * remove the site, and inverts site.isFavorite back when that call returns false.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun SiteFavoriteToggle(
    scope: CoroutineScope,
    favoritesVM: FavoriteVM
): (isFavorite: Boolean, site: Site) -> Unit {
    return { isFavorite, site ->
        scope.launch {
            if (!favoritesVM.addOrRemoveFromFavorites(isFavorite, site)) {
                // revert favorite state
                site.isFavorite = !site.isFavorite
            }
        }
    }
}
