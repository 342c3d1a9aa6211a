package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AbstractQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.ChargerAvailableQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexChip

/**
 * The first chip gets 20dp start padding and the last one 20dp end padding, with 3dp otherwise.
 */
internal class FilterChipItem(
    private val items: List<AbstractQuickFilter>,
    private val context: Context,
    private val siteMapVM: SiteMapVM,
    private val itemCountState: MutableState<List<AbstractQuickFilter>>,
    private val selectedFilterState: MutableState<AbstractQuickFilter?>,
) {
    @Composable
    fun Item(
        scope: LazyItemScope,
        index: Int,
    ) = with(scope) {
        val filter = items[index]
        val startPad = if (index == 0) 20.dp else 3.dp
        // The last index is taken from itemCountState, not from items, so both lists must have the
        // same size for the end padding to land on the final chip.
        val endPad = if (index == itemCountState.value.size - 1) 20.dp else 3.dp
        ZalvadexChip(
            modifier =
                Modifier.padding(
                    start = startPad,
                    end = endPad,
                ),
            label = filter.getLabel(context),
            iconRes = filter.getIconRes(),
            selectedIconRes = filter.getSelectedIconRes(),
            count = filter.getCount(),
            selected = filter.isSelected(),
            isChargeNow = filter is ChargerAvailableQuickFilter,
            enabled = true,
            onChipClicked =
                remember(filter, siteMapVM) {
                    FilterChipClickHandler(
                        filter = filter,
                        siteMapVM = siteMapVM,
                        selectedFilterState = selectedFilterState,
                    )
                },
        )
    }
}
