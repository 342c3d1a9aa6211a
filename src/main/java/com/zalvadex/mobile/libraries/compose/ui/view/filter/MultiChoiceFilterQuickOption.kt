/*
 * Renders one full-width, 56dp tappable row of a multi-choice filter: an optional tinted icon, the
 * option text, and a checkmark shown only while selected. Selection is not stored here. A tap
 * reports the opposite of isSelected through onSelected, and the caller must pass the new value
 * back for the row to change color and show or hide the checkmark.
 */
@file:JvmName("MultiChoiceFilterQuickOptionKt")
@file:Suppress("DEPRECATION_ERROR")

package com.zalvadex.mobile.libraries.compose.ui.view.filter

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun MultiChoiceQuickFilterOption(
    optionText: String,
    isSelected: Boolean,
    @DrawableRes iconRes: Int?,
    onSelected: (Boolean) -> Unit
) {
    val selectedColor = colorResource(R.color.switch_checked)
    val textColor = colorResource(R.color.text_primary)

    val interactionSource = remember { MutableInteractionSource() }
    val indication = rememberRipple(color = selectedColor)
    // Keyed on isSelected and onSelected because the lambda captures isSelected; without the key,
    // a stale value would be negated, so repeated taps would report the same choice.
    val onClick =
        remember(isSelected, onSelected) { { onSelected(!isSelected) } }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(interactionSource, indication, onClick = onClick)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 12dp spacer exists only when there is an icon, so without one the text starts right
        // at the 20dp padding.
        if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    color = if (isSelected) selectedColor else textColor
                )
            )
            Spacer(Modifier.width(12.dp))
        }
        // weight(1f) takes the remaining width, which pushes the checkmark to the row's end.
        Text(
            text = optionText,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge.copy(
                color = if (isSelected) selectedColor else textColor
            )
        )
        // The checkmark animates in and out as isSelected changes rather than appearing abruptly.
        AnimatedVisibility(visible = isSelected) {
            Icon(
                imageVector = Icons.Filled.Done,
                contentDescription = null,
                tint = selectedColor
            )
        }
    }
}
