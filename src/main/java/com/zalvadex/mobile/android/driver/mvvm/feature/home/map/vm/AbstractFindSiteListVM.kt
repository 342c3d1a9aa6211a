/*
 * Pages entities from a paging service and tracks which one is selected. Passing a changed id list
 * to updateSiteIds replaces the service's ordered ids, clears its cached entities and invalidates
 * the live paging source. The Pager then builds a fresh source, and pagingData emits the new
 * pages. onCleared cancels the service's job and unsubscribes it from its event bus.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.InboundPagingService
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.SiteInBoundsPagingService
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.AbstractEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class AbstractFindSiteListVM<T : AbstractEntity, S>(
    val inBoundsPagingService: InboundPagingService<T, S>,
    val driverPreferencesService: DriverPreferencesService,
    favoriteService: FavoriteSitesService,
) : FragmentVM() {

    /**
     * Loads pages of 10 and holds at most 50 items, dropping older pages beyond that; cachedIn
     * shares loaded pages across collectors while the view model lives.
     */
    val pagingData: Flow<PagingData<T>> =
        Pager(
            PagingConfig(
                pageSize = 10,
                enablePlaceholders = false,
                initialLoadSize = 10,
                maxSize = 50,
            )
        ) {
            // Runs again after every invalidation, since Paging never reuses an invalidated
            // source.
            inBoundsPagingService.createPagingSource()
        }.flow.cachedIn(viewModelScope)

    var needsRefresh = true

    val selectedIndex = MutableStateFlow<Int?>(null)
    val selectedIndexState: StateFlow<Int?> = selectedIndex.asStateFlow()

    override fun onCleared() {
        val service = inBoundsPagingService as SiteInBoundsPagingService
        // Stop any running load and detach the service from its event source
        service.job?.cancel()
        service.eventBus.unsubscribe(service)
    }

    /**
     * Lists are compared by content, so the same ids in the same order change nothing, not even
     * the selection.
     */
    fun updateSiteIds(selectedIndex: Int, ids: List<Long>) {
        if (ids != inBoundsPagingService.orderedIds) {
            needsRefresh = true
            inBoundsPagingService.orderedIds.apply {
                clear()
                inBoundsPagingService.entitiesById.clear()
                addAll(ids)
                inBoundsPagingService.pagingSource
                    ?.invalidate()
                // A negative index keeps the current selection.
                if (selectedIndex >= 0) {
                    this@AbstractFindSiteListVM.selectedIndex.value = selectedIndex
                }
            }
        }
    }
}
