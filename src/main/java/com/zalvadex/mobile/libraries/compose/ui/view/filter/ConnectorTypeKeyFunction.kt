package com.zalvadex.mobile.libraries.compose.ui.view.filter

import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue

/**
 * Content type of the cells in the connector type grid; every cell has the same (null) type.
 */
internal class ConnectorTypeKeyFunction(private val items: List<ConnectorTypeFilterValue>) :
    (Int) -> Any? {
    /**
     * Indexing throws for an index outside items, even though the element itself is discarded.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
