/*
 * Draws a pill-shaped Material 3 button with a small optional leading icon and a text label. The
 * container uses button_chip, and both the icon and the text use on_button_chip. The button keeps
 * a 40 dp slot and is at least 60 dp wide, and a click goes straight to onClick.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

/**
 * Create new elevated button with icon and text
 *
 * @param buttonText button text
 * @param modifier button modifier
 * @param iconRes button icon src
 * @param onClick button onClick action
 */
@Composable
fun ElevatedButton(
    buttonText: String,
    modifier: Modifier,
    @DrawableRes iconRes: Int?,
    onClick: () -> Unit
) {
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = colorResource(id = R.color.button_chip),
        contentColor = colorResource(id = R.color.on_button_chip)
    )
    val buttonShape = CircleShape
    // This value is passed as the button's default elevation. The pressed, focused and other
    // states keep the library's defaults.
    val tonalElevation = 4.dp
    // The same color as the button's content color is read again so the icon tint and the explicit
    // text color match it.
    val contentColor = colorResource(id = R.color.on_button_chip)
    val buttonChipModifier = modifier.height(40.dp).defaultMinSize(minWidth = 60.dp)
    // Padding comes after the 40 dp height, so the 4 dp above and below sits inside that slot. The
    // visible button is 40 − 8 = 32 dp tall.
    val buttonModifier = buttonChipModifier.padding(vertical = 4.dp)
    // The content padding is 10 dp left and right with none above or below, so the 32 dp height
    // alone sets the vertical room.
    Button(
        modifier = buttonModifier,
        onClick = onClick,
        shape = buttonShape,
        colors = buttonColors,
        elevation = ButtonDefaults.buttonElevation(tonalElevation),
        contentPadding = PaddingValues(start = 10.dp, end = 10.dp)
    ) {
        // With a null iconRes, only the text is shown, with no leading gap. Otherwise the icon
        // takes 14 dp plus 4 dp of spacing before the text.
        if (iconRes != null) {
            Image(
                modifier = Modifier.padding(end = 4.dp).size(14.dp),
                painter = painterResource(iconRes),
                contentDescription = null,
                colorFilter = ColorFilter.tint(contentColor)
            )
        }
        // The explicit color overrides any color carried by the labelLarge style.
        Text(
            text = buttonText,
        
            color = contentColor,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
