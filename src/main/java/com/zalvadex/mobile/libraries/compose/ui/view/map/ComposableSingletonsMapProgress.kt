/*
 * Holds one shared composable lambda, created once, that shows the map loading indicator.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.map

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMapProgress {
    @JvmField
    val mapProgressLambda: @Composable () -> Unit = {
        MapLoadingIndicator()
    }
}
