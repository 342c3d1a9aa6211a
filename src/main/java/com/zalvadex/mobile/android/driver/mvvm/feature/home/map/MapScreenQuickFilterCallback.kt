/*
 * Handles a boolean change for one quick filter. A single-choice filter is logged to analytics and
 * then passed to the VM with the boolean as its new state. A dialog filter ignores the boolean and
 * sets the shared selection instead. Any other filter does nothing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AbstractQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.DialogQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.SingleChoiceQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.AbstractFilterVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage

class MapScreenQuickFilterCallback(
    private val quickFilter: AbstractQuickFilter,
    private val siteMapVM: AbstractFilterVM,
    private val selectedFilterType: MutableState<FilterScreenType?>,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (quickFilter is SingleChoiceQuickFilter) {
            // With no analytics instance the log is skipped but the VM update below still runs;
            // the value is logged as "true" or "false".
            AnalyticsUtil.instance?.logApplyQuickFilter(
                quickFilter.title,
                visible.toString(),
                DrAnalyticPage.map
            )
            siteMapVM.updateCheckableQuickFilter(quickFilter, visible)
        } else if (quickFilter is DialogQuickFilter) {
            // MapScreenFilterSheet reads this value to pick which filter sheet to draw.
            selectedFilterType.value = quickFilter.screenType
        }
    }
}
