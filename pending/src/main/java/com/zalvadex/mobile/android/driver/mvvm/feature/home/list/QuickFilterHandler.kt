/*
 * Launches a quick-filter step in a coroutine each time a DialogQuickFilter is received. The step
 * is picked once, by the variant fixed at construction, and every step is handed the same four
 * values: the sheet state, the shared filter state holder, the received dialog filter and the
 * nearest-page view model.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.DialogQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest.NearestPageVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuickFilterHandler(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val nearestPageVM: NearestPageVM,
    private val filterState: MutableState<AllQuickFilter?>,
    private val variant: Int
) : Function1<DialogQuickFilter, Unit> {

    override fun invoke(dialogQuickFilter: DialogQuickFilter) {
        // Variant 0 selects the first step, 1 the second, and any other value, negatives included,
        // the third.
        when (variant) {
            0 -> scope.launch {
                showFilterStepOne(
                    sheetState,
                    filterState,
                    dialogQuickFilter,
                    nearestPageVM
                )
            }

            1 -> scope.launch {
                showFilterStepTwo(
                    sheetState,
                    filterState,
                    dialogQuickFilter,
                    nearestPageVM
                )
            }

            else -> scope.launch {
                showFilterStepThree(
                    sheetState,
                    filterState,
                    dialogQuickFilter,
                    nearestPageVM
                )
            }
        }
    }

}
