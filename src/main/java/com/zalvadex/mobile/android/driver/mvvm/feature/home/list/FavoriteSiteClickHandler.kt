/*
 * Favorite callback that launches a coroutine on the held scope, passing the received flag and a
 * site to addOrRemoveFromFavorites.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FavoriteSiteClickHandler(
    private val scope: CoroutineScope,
    private val favoriteVM: FavoriteVM,
    private val site: Site
) : Function2<Boolean, Site, Unit> {

    override fun invoke(success: Boolean, site: Site) {

        scope.launch {
            // The qualified reference selects the site given at construction, not the invoke
            // parameter of the same name.
            favoriteVM.addOrRemoveFromFavorites(success, this@FavoriteSiteClickHandler.site)
        }

    }


}
