/*
 * Holds the map bottom sheet content, run per back stack entry in an animated content scope; its
 * body draws nothing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

val mapBottomSheetContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {

}
