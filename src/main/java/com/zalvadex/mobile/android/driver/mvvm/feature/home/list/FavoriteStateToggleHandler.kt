/*
 * Favorite callback that, when invoked, launches a coroutine on the held scope and passes the
 * received flag to addOrRemoveFromFavorites together with the site fixed at construction rather
 * than the site argument.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FavoriteStateToggleHandler(
    private val scope: CoroutineScope,
    private val favoriteVM: FavoriteVM, private val site: Site, private val stateType: SiteStateType
) : Function2<Boolean, Site, Unit> {

    override fun invoke(isFavorite: Boolean, toggledSite: Site) {

        scope.launch { favoriteVM.addOrRemoveFromFavorites(isFavorite, site) }

    }


}
