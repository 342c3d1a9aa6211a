/*
 * Draws one quick-filter chip in a lazy row, taking the filter at the given index from items and
 * binding its selection to a callback that holds the filter view model and the shared
 * selected-screen state. Padding is chosen from the index, so the first and last chips get wider
 * outer margins than the others.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AbstractQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.ChargerAvailableQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.AbstractFilterVM
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexChip

/**
 * The items list supplies the chip contents. The separate itemCountState supplies the count used
 * to decide which chip is last.
 */
internal class FilterChipItem(
    private val items: List<AbstractQuickFilter>,
    private val context: Context,
    private val siteMapVM: AbstractFilterVM,
    private val itemCountState: State<List<AbstractQuickFilter>>,
    private val selectedFilterState: MutableState<FilterScreenType?>,
) {
    @Composable
    fun Item(
        scope: LazyItemScope,
        index: Int,
    ) = with(scope) {
        // An index outside items throws here, so the caller must pass an index taken from this
        // same list.
        val filter = items[index]
        // The first chip gets a 20.dp start margin and every later chip gets 3.dp, which gives
        // 6.dp between neighbours.
        val startPad = if (index == 0) 20.dp else 3.dp
        // The last chip is judged by the state list's size, not by items. With 4 filters in the
        // state, only index 3 gets the 20.dp end margin.
        val endPad = if (index == itemCountState.value.size - 1) 20.dp else 3.dp
        ZalvadexChip(
            modifier =
                Modifier.padding(
                    start = startPad,
                    end = endPad,
                ),
            chipText = filter.getLabel(context),
            iconRes = filter.iconRes,
            selectedIconRes = filter.selectedIconRes,
            selected = filter.isSelected,
            onChecked =
                remember(filter, siteMapVM) {
                    // The callback is remembered per filter and view model, so recomposition keeps
                    // the same instance until one of them changes. selectedFilterState is not a
                    // key; the same state object is captured each time.
                    MapScreenQuickFilterCallback(filter, siteMapVM, selectedFilterState)
                },
        )
    }
}
