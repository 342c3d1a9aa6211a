/*
 * Applies an all-filters choice from the map's quick-filter sheet. The sheet is hidden first and
 * the dialog state cleared, then the analytics event is logged and the view model receives the
 * filter. hide() suspends, so each later step runs only after the sheet has animated away.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.DialogQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage

@OptIn(ExperimentalMaterial3Api::class)
suspend fun allApply(
    sheetState: SheetState,
    dialogQuickFilterState: MutableState<FilterScreenType?>,
    filter: DialogQuickFilter?,
    vm: SiteMapVM,
) {
    sheetState.hide()
    dialogQuickFilterState.value = null
    // Callers must pass an AllQuickFilter, because null or any other filter type makes this cast
    // throw.
    val allFilter = filter as AllQuickFilter
    // Logged with isReset = false, before the filter reaches the view model.
    AnalyticsUtil.instance?.logAllFiltersAction(
        allFilter.buildAnalyticsState(),
        isReset = false,
        pageType = DrAnalyticPage.map
    )
    // The view model is updated last, so a failed cast leaves both analytics and the filter
    // untouched.
    vm.updateAllSelectFilter(allFilter)
}
