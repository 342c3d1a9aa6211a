/*
 * Fills a lazy list with one row per element of data.items, emitting a SiteListItem for each.
 * Every row gets the whole list state, the state type, both view models, the click callback and
 * the scope rather than a single site. An empty item list adds no rows.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import androidx.compose.foundation.lazy.LazyListScope
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.site.SiteListState
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType
import kotlinx.coroutines.CoroutineScope

class SiteListLazyBuilder(
    private val data: SiteListState.Data,
    private val stateType: SiteStateType,
    private val homePageVM: HomePageVM,
    private val onSiteClick: (Site) -> Unit,
    private val scope: CoroutineScope,
    private val favoriteVM: FavoriteVM
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(data.items.size) { index ->
            SiteListItem(data, stateType, homePageVM, onSiteClick, scope, favoriteVM)
        }
    }
}
