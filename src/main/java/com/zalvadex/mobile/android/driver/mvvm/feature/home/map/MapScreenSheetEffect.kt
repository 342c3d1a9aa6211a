/*
 * Suspends until the sheet finishes hiding and only then clears progress, so the indicator stays
 * up during the hide.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.material3.SheetState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM

class MapScreenSheetEffect(
    private val sheetState: SheetState,
    private val siteMapVM: SiteMapVM
) {
    suspend operator fun invoke() {
        sheetState.hide()
        siteMapVM.setProgressVisible(false)
    }
}
