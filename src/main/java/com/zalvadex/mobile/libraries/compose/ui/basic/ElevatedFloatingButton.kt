/*
 * Draws a round floating button. A Surface with 2 dp tonal and shadow elevation wraps a 52 dp
 * circle, which holds a 28 dp tinted icon. A modifier chain adds the border, clip, fill and click
 * handling in that order. colorRes, which defaults to button_primary, sets the ripple color and,
 * when enabled, the icon tint. When disabled, clicks are off, the fill changes to disabled and the
 * icon is tinted on_button_primary.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Surface
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

/**
 * Create new elevated floating button with icon
 *
 * @param modifier floating button modifier
 * @param iconRes floating button icon src
 * @param onClick floating button onClick action
 */
@Composable
fun ElevatedFloatingButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    enabled: Boolean,
    @ColorRes colorRes: Int = R.color.button_primary,
    onClick: () -> Unit,
) {
    // The caller's modifier goes on the Surface, which supplies the circle shape and both
    // elevations around the 52 dp content.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        tonalElevation = 2.dp,
        shadowElevation = 2.dp
    ) {
        // The stroke only supplies the width and brush for the border below. It is not passed to
        // the Surface.
        val stroke = BorderStroke(width = 1.dp, color = Color.Unspecified)
        val shape = CircleShape
        // The minimum interactive size is applied first, but 52 dp is already above the usual 48
        // dp touch target, so the final size stays 52 dp. The clip after the border makes the
        // background and ripple below it draw inside the circle.
        val floatingButtonModifier = Modifier.minimumInteractiveComponentSize().size(52.dp)
            .border(width = stroke.width, brush = stroke.brush, shape = shape)
            .clip(shape)
        // Enabled buttons fill with on_button_primary, which is also the icon tint in the disabled
        // state, so the two colors swap roles between states.
        val bgColor = if(enabled) colorResource(id = R.color.on_button_primary) else colorResource(R.color.disabled)

        val bgModifier = floatingButtonModifier
            .background(color = bgColor, shape = shape)

        val interactionSource = remember { MutableInteractionSource() }
        // A radius of 26 dp is half of the 52 dp circle, so the unbounded ripple matches the
        // button's edge.
        val rippleIndication = rememberRipple(
            bounded = false,
            radius = 26.dp,
            color = colorResource(id = colorRes)
        )

        // Click handling is added after the background, so the ripple draws over the fill and
        // stays inside the clip.
        val clickableModifier = bgModifier.clickable(
            interactionSource = interactionSource,
            indication = rippleIndication,
            enabled = enabled,
            role = Role.Button,
            onClick = onClick
        )

        Box(
            modifier = clickableModifier,
            contentAlignment = Alignment.Center
        ) {

            // The 28 dp icon centred in 52 dp leaves 12 dp on each side. It has no content
            // description, so only the Button role is announced.
            Image(
                modifier = Modifier.size(28.dp),
                painter = painterResource(id = iconRes),
                colorFilter = ColorFilter.tint(
                    if(enabled) colorResource(id = colorRes) else colorResource(R.color.on_button_primary)
                ),
                contentDescription = null
            )
        }

    }
}
