/*
 * Waits for the sheet to finish hiding, then clears the legend flag, so this must run in a
 * coroutine.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

class MapScreenLegendEffect(
    private val sheetState: SheetState,
    private val isLegendVisible: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        sheetState.hide()
        isLegendVisible.value = false
    }
}
