/*
 * Draws a pill-shaped filter chip, or a round 32dp icon-only card when the text is blank, from
 * resource IDs for icons and an optional text/tint color. Both forms resolve the same four chip
 * colors and dim to 35% alpha when disabled. Clicks hand the current selected value to onChecked,
 * so the caller decides the new state.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun ZalvadexChip(
    modifier: Modifier = Modifier,
    chipText: String,
    @DrawableRes iconRes: Int? = null,
    @DrawableRes selectedIconRes: Int? = null,
    @ColorRes trailingIcon: Int? = null,
    @DrawableRes dropDownIconRes: Int? = null,
    selected: Boolean,
    small: Boolean = false,
    isEnabled: Boolean = true,
    onChecked: (Boolean) -> Unit
) {
    // All four colors are read from resources on each composition. on_button_chip serves as the
    // selected text, icon and border color.
    val onButtonChipColor = colorResource(id = R.color.on_button_chip)
    // The trailingIcon argument is used as a color resource, not an icon. When null, text_primary
    // is used for the label and unselected icons.
    val fontColorParsed = colorResource(id = trailingIcon ?: R.color.text_primary)
    val buttonColor = colorResource(id = R.color.button_chip)
    val buttonColorSelected = colorResource(id = R.color.button_chip_selected)

    // Whitespace-only text counts as blank and also gets the icon-only card, so the label is never
    // shown empty.
    if (chipText.isBlank()) {
        CustomIconChip(
            modifier = modifier,
            iconRes = iconRes,
            selectedIconRes = selectedIconRes,
            tintRes = trailingIcon,
            selected = selected,
            small = small,
            isEnabled = isEnabled,
            onChecked = onChecked
        )
    } else {
        // The disabled colors below mostly match the enabled ones, so the 0.35 alpha is what makes
        // a disabled chip look dimmed. onClick passes the current selected value, not its inverse.
        FilterChip(
            modifier = modifier.alpha(if (isEnabled) 1f else 0.35f),
            selected = selected,
            enabled = isEnabled,
            shape = CircleShape,
            onClick = { onChecked(selected) },
            leadingIcon = iconRes?.let {
                {
                    // The leading icon exists only when iconRes is set. selectedIconRes alone
                    // never shows an icon, and it replaces iconRes only while selected.
                    Icon(
                        painter = painterResource(
                            if (selected && selectedIconRes != null) selectedIconRes else it
                        ),
                        contentDescription = chipText,
                        modifier = Modifier.size(if (small) 8.dp else 14.dp),
                        tint = if (!small && selected || trailingIcon != null) {
                            // The condition reads as (!small && selected) || trailingIcon != null.
                            // For example, small=true, selected=true and no color leaves the
                            // drawable's own colors. small=false with selected=true tints it with
                            // the content color the chip supplies from the icon colors below.
                            LocalContentColor.current
                        } else Color.Unspecified
                    )
                }
            },
            trailingIcon = dropDownIconRes?.let {
                {
                    // The dropdown icon is not tinted explicitly, so it follows the chip's
                    // trailing-icon colors: on_button_chip when selected or disabled.
                    Icon(
                        painter = painterResource(it),
                        contentDescription = "dropDown"
                    )
                }
            },
            label = {
                Text(
                    text = chipText,
                    style = MaterialTheme.typography.labelLarge,
                    color = if (selected) onButtonChipColor else fontColorParsed
                )
            },
            elevation = FilterChipDefaults.filterChipElevation(elevation = 4.dp),
            colors = FilterChipDefaults.filterChipColors(
                containerColor = buttonColor,
                labelColor = fontColorParsed,
                iconColor = fontColorParsed,
                disabledContainerColor = buttonColor,
                disabledLabelColor = fontColorParsed,
                disabledLeadingIconColor = onButtonChipColor,
                disabledTrailingIconColor = onButtonChipColor,
                selectedContainerColor = buttonColorSelected,
                disabledSelectedContainerColor = buttonColorSelected,
                selectedLabelColor = onButtonChipColor,
                selectedLeadingIconColor = onButtonChipColor,
                selectedTrailingIconColor = onButtonChipColor
            ),
            border = FilterChipDefaults.filterChipBorder(
                enabled = isEnabled,
                selected = selected,
                borderColor = Color.Transparent,
                selectedBorderColor = onButtonChipColor,
                selectedBorderWidth = 1.5.dp
            ),
        )
    }
}

// Round icon-only chip, shown when the chip has no text.
@Composable
fun CustomIconChip(
    modifier: Modifier,
    @DrawableRes iconRes: Int?,
    @DrawableRes selectedIconRes: Int?,
    @ColorRes tintRes: Int?,
    selected: Boolean,
    small: Boolean,
    isEnabled: Boolean,
    onChecked: (Boolean) -> Unit
) {
    // The source is remembered so it survives recomposition. With indication = null, taps on the
    // card show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val onButtonChipColor = colorResource(id = R.color.on_button_chip)
    // The same fallback rule as the text chip applies: tintRes, else text_primary.
    val fontColorParsed = colorResource(id = tintRes ?: R.color.text_primary)
    val buttonColor = colorResource(id = R.color.button_chip)
    val buttonColorSelected = colorResource(id = R.color.button_chip_selected)

    // clickable comes before padding, so taps in the 8dp top and 6dp bottom margins also count. A
    // disabled card still takes the tap but does not call onChecked.
    Card(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { if (isEnabled) onChecked(selected) }
            )
            .padding(top = 8.dp, bottom = 6.dp)
            .size(32.dp)
            .alpha(if (isEnabled) 1f else 0.35f),
        shape = CircleShape,
        colors = CardDefaults.cardColors(
            containerColor = if (selected) buttonColorSelected else buttonColor
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The box fills the 32dp card so the icon can be centered in it.
        Box(modifier = Modifier.fillMaxSize()) {
            // With no iconRes, the card draws as an empty circle even if selectedIconRes is set.
            if (iconRes != null) {
                val painter = if (selected && selectedIconRes != null) {
                    painterResource(selectedIconRes)
                } else {
                    painterResource(iconRes)
                }
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(if (small) 12.dp else 18.dp)
                        .align(Alignment.Center),
                    tint = if (!small && selected || tintRes != null) {
                        // The card supplies no chip icon colors, so the tint is picked here. The
                        // condition groups the same way as in the text chip: (!small && selected)
                        // || tintRes != null. Selected uses on_button_chip, otherwise the resolved
                        // text color is used.
                        if (selected) onButtonChipColor else fontColorParsed
                    } else Color.Unspecified
                )
            }
        }
    }
}
