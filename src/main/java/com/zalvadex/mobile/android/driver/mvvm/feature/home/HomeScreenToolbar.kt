/*
 * Builds the home screen toolbar by handing a ToolbarActions instance to the shared toolbar
 * composable's content block. ToolbarActions is created anew each time that block composes, from
 * the same five dependencies this class holds. Its RowScope extension invoke is then called with
 * the toolbar's own receiver.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexToolbar

internal class HomeScreenToolbar(
    private val homePageVM: HomePageVM,
    private val mainActivityController: MainActivityController,
    private val navController: NavHostController,
    private val searchVM: SearchVM,
    private val searchState: MutableState<Boolean>,
) {

    @Suppress("RestrictedApi")
    @Composable
    operator fun invoke() {
        ZalvadexToolbar(Modifier) {
            with(
                ToolbarActions(
                    homePageVM,
                    mainActivityController,
                    navController,
                    searchVM,
                    searchState,
                )
            ) {
                // Inside with, invoke resolves to ToolbarActions' member extension, and the
                // labelled receiver supplies the RowScope that extension needs.
                this@ZalvadexToolbar.invoke()
            }
        }
    }
}
