/*
 * Draws a 30 dp round icon button inside a round Surface with a 4 dp shadow, for use as a menu
 * action. The Surface gives the shape and shadow. The inner Box clips to a circle, paints its
 * background and takes clicks with an unbounded ripple. The Image centres a 20 dp icon tinted with
 * on_button_secondary. When enabled is false, clicks are switched off and the background changes
 * to the disabled color.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Surface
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
 * Create new elevated menu item with icon
 *
 * @param modifier menu item modifier
 * @param iconRes menu item icon src
 * @param onClick action menu item onClick action
 */
@Composable
fun ElevatedActionMenuIconButton(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The caller's modifier applies to the Surface, so any size or padding it sets wraps the fixed
    // 30 dp Box rather than replacing it.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        shadowElevation = 4.dp,
    ) {
        val roundedCorner = CircleShape

        // When enabled, Color.Unspecified leaves the Box without a fill of its own, so the Surface
        // color shows through; only the disabled state paints a color.
        val bgColor = if (enabled) {Color.Unspecified} else {colorResource(id = R.color.disabled)}
        // remember keeps one interaction source across recompositions, so a ripple in progress is
        // not reset when the composable redraws.
        val interactionSource = remember { MutableInteractionSource() }
        // A radius of 15 dp is half of the 30 dp Box, so the unbounded ripple fills exactly the
        // circle and no more.
        val rippleIndication = rememberRipple(
            bounded = false,
            radius = 15.dp,
            color = colorResource(id = R.color.on_button_secondary)
        )
        // The clip comes before the background and the click handler, so the fill and ripple are
        // drawn inside the 30 dp circle.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(roundedCorner)
                .background(
                    color = bgColor,
                    shape = roundedCorner
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = rippleIndication,
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {

            // The 20 dp icon centred in the 30 dp Box leaves 5 dp on each side. It has no content
            // description, so the Box's Button role is all that accessibility services get.
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(iconRes),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.on_button_secondary)),
                contentDescription = null
            )
        }

    }
}
