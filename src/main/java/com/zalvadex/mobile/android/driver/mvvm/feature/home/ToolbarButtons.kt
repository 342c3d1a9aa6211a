/*
 * Draws the toolbar buttons in a Row: an optional QR scan button followed by a search button. The
 * QR button appears only when the showQrCodeInHomePage flag under DRIVER_PORTAL reads true, and
 * tapping it calls mainActivityController.scanQrCode. The search handler is remembered, so
 * recompositions reuse the same instance.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.actions.UiClickAction
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavHostController

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType

@Suppress("RestrictedApi")
internal class ToolbarButtons(
    private val homePageVM: HomePageVM,
    private val mainActivityController: MainActivityController,
    private val navController: NavHostController,
    private val searchVM: SearchVM,
    private val searchState: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        Row {

            // The flag is read on every composition, with false passed as the fallback value.
            if (
                homePageVM.configManager.getBoolean(
                    ConfigurationParamType.DRIVER_PORTAL,
                    "showQrCodeInHomePage",
                    false,
                )
            ) {
                // Its content color comes from the toolbar_content_color resource, while the
                // search button below keeps the default colors.
                IconButton(
                    onClick = {
                        mainActivityController.scanQrCode()
                    },
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = colorResource(R.color.toolbar_content_color)
                    ),
                ) {
                    qrIconLambda()
                }
            }

            // The search state is captured but not used as a key
            val onSearchClickFunction = remember(navController, searchVM) {
                UiClickAction(navController, searchVM, searchState, 3)
            }
            // Always shown, placed after the QR button when that button is present.
            IconButton(
                onClick = onSearchClickFunction,
            ) {
                searchIconLambda()
            }
        }
    }
}
