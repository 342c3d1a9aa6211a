package com.zalvadex.mobile.libraries.compose.ui.view.filter

import com.zalvadex.mobile.libraries.model.app.home.filter.BillingPlanFilterValue

/**
 * Content type of the rows in the billing plan list; every row has the same (null) type.
 */
internal class BillingPlanKeyFunction(private val items: List<BillingPlanFilterValue>) :
    (Int) -> Any? {
    /**
     * Indexing throws for an index outside items, even though the element itself is discarded.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
