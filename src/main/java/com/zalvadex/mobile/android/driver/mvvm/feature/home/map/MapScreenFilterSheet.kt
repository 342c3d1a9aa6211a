/*
 * Draws the bottom-sheet content for the filter type held in a shared MutableState, taking the
 * filter data and the services each screen needs from SiteMapVM. The state is written elsewhere,
 * for example by MapScreenQuickFilterCallback, and reading it here makes the sheet recompose when
 * it changes. Apply and reset actions are QuickFilterSheetHandler objects built from the same
 * scope, sheet state, VM and selection state, told apart only by an integer code. A null
 * selection, any other type, or a filter the VM cannot supply draws nothing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.sheet.AllFiltersScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.sheet.MultiChoiceFilterBottomScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import kotlinx.coroutines.CoroutineScope

class MapScreenFilterSheet(
    val siteMapVM: SiteMapVM,
    val selectedFilterType: MutableState<FilterScreenType?>,
    val coroutineScope: CoroutineScope,
    val sheetState: SheetState
) {
    /**
     * Meant to be called as sheet content inside a ColumnScope; the scope argument is not read.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The first two screen types open a multi-choice filter, the third one all filters
        when (selectedFilterType.value) {
            FilterScreenType.CONNECTOR_TYPE,
            FilterScreenType.CHARGER_SPEEDS
            -> {
                // The when branch only matched a non-null value, so the assertion holds; a null
                // from the lookup leaves the sheet empty.
                val multiChoiceFilter = siteMapVM.findMultiChoiceFilter(selectedFilterType.value!!)
                if (multiChoiceFilter != null) {
                    MultiChoiceFilterBottomScreen(
                        filter = multiChoiceFilter,
                        serviceProviderManager = siteMapVM.serviceProviderManager,
                        configurationManager = siteMapVM.configManager,
                        preferencesService = siteMapVM.driverPreferencesService,
                        onApplyClicked = remember(coroutineScope, sheetState, siteMapVM) {
                            // Code 0 marks the multi-choice apply action; remember keeps one
                            // handler per scope, sheet state and VM, and the selection state is
                            // not a key.
                            QuickFilterSheetHandler(
                                coroutineScope, sheetState, siteMapVM, selectedFilterType, 0
                            )
                        }
                    )
                }
            }

            FilterScreenType.ALL -> {
                val allFilter = siteMapVM.allFilter
                if (allFilter != null) {
                    AllFiltersScreen(
                        allQuickFilter = allFilter,
                        serviceProviderManager = siteMapVM.serviceProviderManager,
                        configurationManager = siteMapVM.configManager,
                        preferencesService = siteMapVM.driverPreferencesService,
                        billingPlansService = siteMapVM.billingPlansService,
                        onApplyClicked = remember(coroutineScope, sheetState, siteMapVM) {
                            // Code 1 is the all-filters apply action and code 2 below is the
                            // reset; what each code does is decided inside
                            // QuickFilterSheetHandler.
                            QuickFilterSheetHandler(
                                coroutineScope, sheetState, siteMapVM, selectedFilterType,
                                1
                            )
                        },
                        onResetClicked = remember(coroutineScope, sheetState, siteMapVM) {
                            QuickFilterSheetHandler(
                                coroutineScope, sheetState, siteMapVM, selectedFilterType,
                                2
                            )
                        }
                    )
                }
            }

            else -> {}
        }

    }
}
