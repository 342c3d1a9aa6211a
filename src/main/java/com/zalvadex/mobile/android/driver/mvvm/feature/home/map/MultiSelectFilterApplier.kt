/*
 * Applies a multi-select quick filter on the map. It hides the sheet, clears the dialog state,
 * hands the filter to the view model and then logs its title and joined selected values.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.DialogQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage

@OptIn(ExperimentalMaterial3Api::class)
suspend fun multiSelectApply(
    sheetState: SheetState,
    dialogQuickFilterState: MutableState<FilterScreenType?>,
    filter: DialogQuickFilter,
    vm: SiteMapVM,
) {
    sheetState.hide()
    dialogQuickFilterState.value = null
    // Unlike allApply, the view model is updated before logging, and the filter is non-null, so no
    // cast can fail here.
    vm.updateMultiSelectFilter(filter)
    // Logging is skipped silently when AnalyticsUtil.instance is null.
    AnalyticsUtil.instance?.logApplyQuickFilter(filter.title, filter.joinSelectedValues(), DrAnalyticPage.map)
}
