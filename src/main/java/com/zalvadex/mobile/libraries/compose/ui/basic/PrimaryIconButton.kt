/*
 * Draws a 56 dp rounded button that shows one drawable icon and calls onClick when tapped, but
 * only while enabled. An elevated Surface casts the shadow, and an inner Box of the same size
 * paints the color and handles clicks, so both use ShapeDefaults.Large to keep the shadow and the
 * fill aligned.
 */
@file:JvmName("PrimaryIconButtonKt")
@file:Suppress("DEPRECATION_ERROR")

package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun PrimaryIconButton(
    modifier: Modifier,
    icon: Int,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first in the chain. The Surface owns the shadow and tonal
    // elevation, and the Box below paints the visible color.
    Surface(
        modifier = modifier
            .size(56.dp),
        shape = ShapeDefaults.Large,
        shadowElevation = 2.dp,
        tonalElevation = 2.dp
    ) {
        // Clipping before background and clickable keeps the ripple inside the rounded corners.
        // When enabled is false, the disabled color is painted and clickable ignores taps, so
        // onClick never fires.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(ShapeDefaults.Large)
                .background(
                    color = if (enabled) colorResource(id = R.color.button_primary) else colorResource(
                        id = R.color.disabled
                    ),
                    shape = ShapeDefaults.Large
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(),
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // The tint stays on_button_primary in both states. The contentDescription is null, so
            // accessibility services get no label for the icon itself.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.on_button_primary))
            )
        }
    }
}
