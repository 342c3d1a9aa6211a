/*
 * Wraps the Material3 Switch with app track and border colours and an empty thumb slot, passing
 * checked state and callback straight through.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun ZalvadexSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
) {
    // A null onCheckedChange leaves the switch showing its state but not responding to taps.
    Switch(
        modifier = modifier,
        checked = checked,
        onCheckedChange = onCheckedChange,
        thumbContent = {},
        colors = SwitchDefaults.colors(
            checkedTrackColor = colorResource(R.color.switch_checked),
            uncheckedBorderColor = colorResource(R.color.switch_unchecked),
            uncheckedThumbColor = Color.White,
            uncheckedTrackColor = colorResource(R.color.switch_unchecked),
        )
    )
}
