/*
 * Pages entities in the order of the service's orderedIds, with positions in that list as keys.
 * load turns a key and a load size into a slice of ids. It serves the slice from entitiesById when
 * every id is cached, and otherwise fetches it through pageApiCall with a query limited to those
 * ids. getRefreshKey locates the anchored item and restarts about half a page before its index.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.zalvadex.mobile.libraries.model.app.AbstractEntity
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import java.io.IOException
import kotlin.math.max

class InboundsPagingSource<Entity : AbstractEntity, ServiceProvider>(val pagingService: InboundPagingService<Entity, ServiceProvider>) :
    PagingSource<Int, Entity>() {


    override fun getRefreshKey(state: PagingState<Int, Entity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorItem = state.run {
                if (pages.any { it.data.isNotEmpty() }) {
                    // The pager runs without placeholders, so no placeholder precedes the loaded items.
                    var targetPageIndex = 0
                    var localPosition = anchorPosition
                    // Subtracts each earlier page's size until the position falls inside a page:
                    // with pages of 20 and 20 and anchor 25, it stops at page 1, position 5. The
                    // loop never moves past the last page.
                    while (targetPageIndex < pages.lastIndex && localPosition > pages[targetPageIndex].data.lastIndex) {
                        localPosition -= pages[targetPageIndex].data.size
                        targetPageIndex++
                    }
                    val firstNonEmptyPage =
                        pages.first { it.data.isNotEmpty() }
                    val lastNonEmptyPage =
                        pages.last { it.data.isNotEmpty() }
                    when {
                        localPosition < 0 -> firstNonEmptyPage.data.first()
                        // A position beyond the last page falls back to the last item of the last
                        // non-empty page.
                        targetPageIndex == pages.lastIndex && localPosition > pages.last().data.lastIndex -> lastNonEmptyPage.data.last()
                        else -> pages[targetPageIndex].data[localPosition]
                    }
                } else {
                    null
                }
            }
            anchorItem?.let {
                val pos = pagingService.orderedIds.indexOf(it.id)
                // Centers the refresh on the item: index 30 with page size 20 gives key 20. An id
                // missing from orderedIds gives -1, which is floored to 0.
                if (atFirstPage) 0 else max(0, pos - state.config.pageSize / 2)
            }

        }
    }

    var atFirstPage = false

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Entity> {

        // Throws ClassCastException for any other subclass of InboundPagingService.
        val siteInBoundsPagingService = pagingService as SiteInBoundsPagingService


        // Keys are indexes into orderedIds. Example: start 40, loadSize 20 and 50 ids give end 49.
        // A prepend key is the index just after the requested range, so the page ends right before it.
        val start = if (params is LoadParams.Prepend) maxOf(0, params.key - params.loadSize) else params.key ?: 0
        val end = (start + params.loadSize - 1).coerceAtMost(siteInBoundsPagingService.orderedIds.size - 1)
            .let { if (params is LoadParams.Prepend) it.coerceAtMost(params.key - 1) else it }

        // With no ids, end is -1, so the slice is empty.
        val pageIds = if (start <= end) {
            (start..end).map { siteInBoundsPagingService.orderedIds[it] }
        } else {
            emptyList()
        }

        val queryInfo = (siteInBoundsPagingService.quickFilter?.toQueryInfo(null)
            ?: SearchQueryFactory.buildSiteMapQuery(siteInBoundsPagingService.driverPreferencesService))

        queryInfo.filterBySiteIds = pageIds

        // Serve the page from the cache when every requested id is already loaded
        val result = if (pagingService.entitiesById.keys.containsAll(pageIds)) {
            // filterKeys keeps the cache's insertion order, not the order of pageIds.
            NetworkResult.Success(pagingService.entitiesById.filterKeys { it in pageIds }.values.toList())
        } else {
            siteInBoundsPagingService.pageApiCall(queryInfo)
        }


        // A range cut short by the end of the list gets no next key: in the example above, 50 is
        // less than 60, so nextKey is null.
        val nextKey =
            if (end + 1 < start + params.loadSize) null else end + 1

        // Any network error becomes a plain IOException.
        return when (result) {
            is NetworkResult.Error -> LoadResult.Error(IOException())
            is NetworkResult.Success -> {
                // Only freshly fetched results are added to the cache.
                if (!pagingService.entitiesById.keys.containsAll(pageIds)) {
                    pagingService.entitiesById.putAll(result.data?.associateBy { it.id }.orEmpty())
                }


                @Suppress("UNCHECKED_CAST")
                val entities = result.data.orEmpty() as List<Entity>

                LoadResult.Page(
                    data = entities,
                    prevKey = if (start == 0) null else start,
                    nextKey = nextKey,
                    itemsBefore = maxOf(start - 1, 0),
                    itemsAfter = maxOf(
                        pagingService.orderedIds.size - 1 - end,
                        0
                    )
                )
            }
        }
    }
}
