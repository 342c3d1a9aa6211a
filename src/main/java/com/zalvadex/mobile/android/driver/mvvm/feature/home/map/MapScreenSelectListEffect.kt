/*
 * Switches the VM's bottom-sheet mode flow to the site list and shows progress;
 * MapScreenSheetEffect sets progress back to false.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.BottomSheetMode
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM

class MapScreenSelectListEffect(
    private val siteMapVM: SiteMapVM
) {
    suspend operator fun invoke() {
        siteMapVM.bottomSheetModeFlow.value = BottomSheetMode.SiteList
        siteMapVM.setProgressVisible(true)
    }
}
