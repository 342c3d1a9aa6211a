/*
 * Handles a chosen DialogQuickFilter by launching one of three apply functions in the given scope,
 * each given the same sheet state, filter-screen state, filter and view model. invoke returns at
 * once and the apply work runs in the launched coroutine, so the caller sees neither its result
 * nor its failure.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.DialogQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * kind chooses the apply function. 0 runs multiSelectApply, 1 runs allApply, and any other value
 * runs allTracked. All three get the same arguments.
 */
class QuickFilterSheetHandler(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val viewModel: SiteMapVM,
    private val filterState: MutableState<FilterScreenType?>,
    private val kind: Int,
) : Function1<DialogQuickFilter, Unit> {
    override fun invoke(filter: DialogQuickFilter) {
        // kind is fixed at construction, so one handler always takes the same branch; for example,
        // kind 2 and kind -1 both reach allTracked.
        when (kind) {
            // Each branch starts a new coroutine, so two quick calls can run their apply functions
            // at the same time.
            0 -> scope.launch {
                multiSelectApply(
                    sheetState = sheetState,
                    dialogQuickFilterState = filterState,
                    filter = filter,
                    vm = viewModel
                )
            }

            1 -> scope.launch {
                allApply(
                    sheetState = sheetState,
                    dialogQuickFilterState = filterState,
                    filter = filter,
                    vm = viewModel
                )
            }

            else -> scope.launch {
                allTracked(
                    sheetState = sheetState,
                    dialogQuickFilterState = filterState,
                    filter = filter,
                    vm = viewModel
                )
            }
        }
    }
}
