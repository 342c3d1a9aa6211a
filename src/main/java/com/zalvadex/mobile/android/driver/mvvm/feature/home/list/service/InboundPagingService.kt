/*
 * Base for services backing InboundsPagingSource, holding the active quick filter, the latest
 * paging source, a cache of loaded entities keyed by id and the id order whose positions serve as
 * paging keys. Subclasses supply pageApiCall to fetch the entities for a query.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.libraries.model.app.AbstractEntity
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult

abstract class InboundPagingService<Entity : AbstractEntity, ServiceProvider> {

    var quickFilter: AllQuickFilter? = null

    var pagingSource: InboundsPagingSource<Entity, ServiceProvider>? = null

    val entitiesById: LinkedHashMap<Long, Entity> = LinkedHashMap()
    val orderedIds: MutableList<Long> = mutableListOf()

    /**
     * A new source for the pager, kept so that a refresh can invalidate it.
     */
    fun createPagingSource() = InboundsPagingSource(this).also { pagingSource = it }

    abstract suspend fun pageApiCall(info: ServiceProvider): NetworkResult<List<Entity>>

}
