/*
 * Bundles one menu entry's flags, Int icon and callback; by default it is hidden but enabled.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

data class StationMenuItem(
    val isVisible: Boolean = false,
    val enabled: Boolean = true,
    val icon: Int,
    val action: () -> Unit
)
