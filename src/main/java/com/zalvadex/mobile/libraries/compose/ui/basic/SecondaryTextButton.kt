/*
 * Draws a borderless text button whose optional leading icon and one-line label share a single
 * colour, resolved from a resource id during composition; modifier, enabled and onClick go
 * straight to TextButton.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

/**
 * Text button without a container: an optional leading icon and a one-line label, both tinted with
 * textColorRes, or the disabled colour while enabled is false.
 */
@Composable
fun SecondaryTextButton(
    modifier: Modifier = Modifier,
    text: String,
    iconRes: Int? = null,
    enabled: Boolean = true,
    style: TextStyle = MaterialTheme.typography.labelLarge,
    textColorRes: Int = R.color.link_default,
    onClick: () -> Unit
) {
    // While disabled, textColorRes is ignored, so icon and label both take the disabled colour.
    val color = colorResource(if (enabled) textColorRes else R.color.disabled)
    TextButton(modifier = modifier, enabled = enabled, onClick = onClick) {
        // A null iconRes draws no icon, leaving the label alone.
        iconRes?.let {
            // The padding comes after the 20dp size, so its 4dp is taken from inside that box and
            // the icon gets 16dp of width.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(20.dp).padding(end = 4.dp),
                tint = color
            )
        }
        // maxLines = 1 keeps long labels from wrapping.
        Text(text = text, style = style, color = color, maxLines = 1)
    }
}
