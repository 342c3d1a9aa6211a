/*
 * Forces the toolbar buttons to lay out left to right, whatever the device's layout direction.
 * HomeScreenToolbar calls it as a RowScope extension, and it passes its dependencies unchanged to
 * ToolbarButtons.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavHostController

import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController

@Suppress("RestrictedApi")
internal class ToolbarActions(
    private val homePageVM: HomePageVM,
    private val mainActivityController: MainActivityController,
    private val navController: NavHostController,
    private val searchVM: SearchVM,
    private val searchState: MutableState<Boolean>,
) {

    @Composable
    operator fun RowScope.invoke() {
        // The override applies only to content inside this block. In a right-to-left locale, the
        // order of the buttons in the Row is therefore not mirrored.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            ToolbarButtons(
                homePageVM = homePageVM,
                mainActivityController = mainActivityController,
                navController = navController,
                searchVM = searchVM,
                searchState = searchState,
            ).invoke()
        }
    }
}
