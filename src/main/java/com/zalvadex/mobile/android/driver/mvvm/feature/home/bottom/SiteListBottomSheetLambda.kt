/*
 * A single function object keeps its inputs in untyped fields, and the secondary constructor that
 * was called fixes which branch of invoke casts them back. The list branch needs a LazyListScope
 * as its argument, while the toggle branch ignores its argument.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared lambda of the site list bottom sheet: kind 0 builds the LazyColumn content,
 * kind 1 toggles a site's favorite flag and updates it on the server.
 */
class SiteListBottomSheetLambda private constructor(
    private val kind: Int,
    private val target: Any,
    private val favoriteVm: FavoriteVM,
    private val state: Any,
    private val extra: Any
) : (Any?) -> Unit {

    constructor(
        source: LazyPagingItems<Site>,
        favoriteVm: FavoriteVM,
        state: HomePageVM.HomeUiState,
        onSiteClick: (Site) -> Unit
    ) : this(0, source, favoriteVm, state, onSiteClick)

    constructor(
        scope: CoroutineScope,
        favoriteState: MutableState<Boolean>,
        favoriteVm: FavoriteVM,
        site: Site
    ) : this(1, scope, favoriteVm, favoriteState, site)

    /**
     * These casts hold for any instance built through the two constructors, because each one sets
     * kind together with matching field types; only the argument cast depends on the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val source = target as LazyPagingItems<Site>
                val uiState = state as HomePageVM.HomeUiState
                val onSiteClick = extra as (Site) -> Unit
                with(argument as LazyListScope) {
                    source.apply {
                        // With no rows loaded, one placeholder item is emitted, and items(0) then
                        // adds nothing, so the placeholder is the only row.
                        if (itemCount == 0)
                            item(content = noFavoritesContent)
                        // Indexing source[index] lets paging fetch further pages; a slot that is
                        // still null renders nothing.
                        items(itemCount) { index ->
                            source[index]?.let { DisplaySiteItem(Modifier, it, favoriteVm, uiState, onSiteClick) }
                        }
                    }
                }
            }
            else -> {
                val favoriteState = state as MutableState<Boolean>
                // The flag is flipped before the launch, so the coroutine reads the new value:
                // true means add, false means remove.
                favoriteState.value = !favoriteState.value
                val site = extra as Site
                (target as CoroutineScope).launch {
                    favoriteVm.addOrRemoveFromFavorites(favoriteState.value, site)
                }
            }
        }
    }
}
