/*
 * Two Material 3 buttons with one shared look: 52dp high, 16dp rounded corners, and a single-line
 * titleLarge label. PrimaryButton is filled with the primary button color and passes the caller's
 * enabled flag through. PrimaryOutlinedButton draws a 2dp border in the same color as its label.
 * In both, the caller's modifier comes first and the 52dp height is appended to it.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

/**
 * Filled action button. enabled defaults to true. Only the enabled color pair is given here, so
 * when disabled, Button falls back to its own default disabled colors.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier,
    buttonText: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {

    // The label reads LocalContentColor, which Button sets from its colors. So the text is
    // on_button_primary when enabled and the disabled content color otherwise. maxLines 1 with
    // Ellipsis keeps a long label inside the fixed height.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(52.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.button_primary),
            contentColor = colorResource(R.color.on_button_primary)
        ),
        content = {
            Text(
                text = buttonText,
                color = LocalContentColor.current,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        }
    )
}

/**
 * Outlined variant with no enabled parameter, so it is always rendered enabled.
 */
@Composable
fun PrimaryOutlinedButton(
    modifier: Modifier,
    buttonText: String,
    onClick: () -> Unit
) {
    // Read once so that the label color and the border color always match.
    val outlinedContentColor = colorResource(R.color.on_button_outlined)

    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(52.dp),
        enabled = true,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Unspecified,
            contentColor = outlinedContentColor,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = Color.Unspecified
        ),
        border = BorderStroke(2.dp, outlinedContentColor),
        content = {
            Text(
                text = buttonText,
                color = LocalContentColor.current,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        }
    )
}
