/*
 * Draws the toolbar-coloured add icon for the vehicle list; its null content description makes
 * accessibility services treat it as decorative.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun VehicleListAddIcon() {
    Icon(
        painterResource(id = R.drawable.ic_add),
        contentDescription = null,
        tint = colorResource(id = R.color.toolbar_content_color)
    )
}
