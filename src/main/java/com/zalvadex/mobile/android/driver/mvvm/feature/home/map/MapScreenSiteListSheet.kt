/*
 * Supplies the site-list bottom-sheet content by wrapping MapBottomSheet in a full-width Surface.
 * It forwards the paged sites, VM, current home UI state, view-model factory and selection
 * callback. Two remembered helpers go along: a SheetStateHandler with code 0 and SiteMapActions
 * with code 1.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.runtime.State
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.MapBottomSheet
import app.compose.actions.SiteMapActions
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.LazyPagingItems
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import kotlinx.coroutines.CoroutineScope

class MapScreenSiteListSheet(
    val lazyPagingItems: LazyPagingItems<Site>,
    val siteMapVM: SiteMapVM,
    val viewModelFactory: ViewModelFactory,
    val onSelected: (Long) -> Unit,
    val coroutineScope: CoroutineScope,
    val sheetState: SheetState,
    val homeUiState: State<HomePageVM.HomeUiState>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Transparent color means the Surface paints no fill of its own over the sheet.
        Surface(
            modifier = Modifier.fillMaxWidth(1f),
            color = Color.Transparent
        ) {

            // Arguments are positional, so their order must match MapBottomSheet's parameters;
            // reading homeUiState.value here makes this recompose when the home UI state changes.
            MapBottomSheet(
                lazyPagingItems,
                siteMapVM,
                homeUiState.value,
                viewModelFactory,
                onSelected,
                remember(coroutineScope, sheetState, siteMapVM) {
                    // Rebuilt only when the scope, sheet state or VM change, so the sheet gets the
                    // same callback across recompositions.
                    SheetStateHandler(coroutineScope, sheetState, siteMapVM, 0)
                },
                remember(siteMapVM) {
                    // Keyed only on the VM, so the same actions object is reused until the VM
                    // changes.
                    SiteMapActions(siteMapVM, 1)
                },
            )
        }

    }
}
