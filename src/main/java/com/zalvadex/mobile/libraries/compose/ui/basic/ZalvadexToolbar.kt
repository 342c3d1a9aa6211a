/*
 * Builds a Material 3 top app bar. Its title is the composable held in toolbarLogoLambda, and the
 * caller fills its action slot through actions, which runs in the bar's RowScope. The background
 * comes from toolbar_background_color. The navigation icon, title and action content all use
 * toolbar_content_color.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.zalvadex.mobile.android.cez.driver.R

/**
 * Create Toolbar composable with logo title and Slot for menu item(s)
 */
@Composable
fun ZalvadexToolbar(
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit,
) {

    val backgroundColorToolbar = colorResource(id = R.color.toolbar_background_color)
    val contentColorToolbar = colorResource(id = R.color.toolbar_content_color)
    // The title and action colors read the same resource as contentColorToolbar. No navigation
    // icon is passed, so the navigation color has nothing to tint here.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = backgroundColorToolbar,
        navigationIconContentColor = contentColorToolbar,
        titleContentColor = colorResource(id = R.color.toolbar_content_color),
        actionIconContentColor = colorResource(id = R.color.toolbar_content_color),
    )
    // The caller's modifier goes to the TopAppBar itself. actions is passed through unchanged, so
    // the caller fully controls the menu items and their order.
    TopAppBar(modifier = modifier, title = toolbarLogoLambda, colors = colors, actions = actions)
}
