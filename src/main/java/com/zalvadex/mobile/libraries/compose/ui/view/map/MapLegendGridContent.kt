package com.zalvadex.mobile.libraries.compose.ui.view.map

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

import com.zalvadex.mobile.libraries.model.app.SiteTypeLegendItem
import com.zalvadex.mobile.libraries.model.app.StatusLegendItem

class MapLegendGridContent(
    val kind: Int,
    val items: List<Any?>
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        // Kind 0 uses MapLegendSiteTypeContent. Any other value uses MapLegendStatusContent. Both
        // take items.size rows.
        when (kind) {
            0 -> scope.items(
                count = items.size,
                itemContent = MapLegendSiteTypeContent(items)
            )

            else -> scope.items(
                count = items.size,
                itemContent = MapLegendStatusContent(items)
            )
        }
    }
}

/**
 * Site-type cells of the legend grid; items holds SiteTypeLegendItem values.
 */
internal fun MapLegendSiteTypeContent(items: List<Any?>): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items[index] as SiteTypeLegendItem
    LegendItemType(label = item.label, iconRes = item.iconResId, highlighted = item.highlighted)
}

/**
 * Status cells of the legend grid; items holds StatusLegendItem values.
 */
internal fun MapLegendStatusContent(items: List<Any?>): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items[index] as StatusLegendItem
    LegendItemStatus(color = item.color, label = item.label)
}
