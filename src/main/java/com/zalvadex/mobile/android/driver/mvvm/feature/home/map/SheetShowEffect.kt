/*
 * Opens the given sheet; show() suspends until its opening animation ends or is cancelled.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun sheetShowEffect(sheetState: SheetState) {
    sheetState.show()
}
