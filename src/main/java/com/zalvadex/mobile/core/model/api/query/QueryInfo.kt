/*
 * Base fields shared by the card and map queries: free-text and id filters plus paging settings.
 */
package com.zalvadex.mobile.core.model.api.query

open class QueryInfo {
    var filterByFreeText: String? = null
    var filterById: Long? = null
    var filterByLoginUserId: Long? = null
    var filterByNotMyself: Long? = null


    var pageSize = 0
    /**
     * Both start at -1, below any zero-based index.
     */
    var pageIndex = -1
    var firstResultOffset = -1
    var isView: Boolean? = null
    var includeSubNodes: Boolean = true
}
