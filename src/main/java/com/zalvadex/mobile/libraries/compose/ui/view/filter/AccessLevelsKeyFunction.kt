package com.zalvadex.mobile.libraries.compose.ui.view.filter

import com.zalvadex.mobile.libraries.model.app.home.filter.AccessLevelFilterValue

/**
 * Content type of the rows in the access level list; every row has the same (null) type.
 */
internal class AccessLevelsKeyFunction(
    private val items: ArrayList<AccessLevelFilterValue>,
) : (Int) -> Any? {
    /**
     * Indexing throws for an index outside items, even though the element itself is discarded.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
