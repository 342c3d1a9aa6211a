/*
 * Circular floating button that shows a location icon, or a progress animation while loading. A
 * Surface gives the circle its 2dp tonal and shadow elevation. The Box inside draws the 52dp face,
 * its white 1dp ring, its fill and its ripple, and handles the tap. The enabled flag picks the
 * fill color and switches clicks on or off, while loading only swaps the centered content. The
 * file-wide suppression lets the deprecated rememberRipple call compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun PrimaryFloatingIconButton(
    modifier: Modifier,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit
) {
    androidx.compose.material3.Surface(
        modifier = modifier,
        shape = CircleShape,
        tonalElevation = 2.dp,
        shadowElevation = 2.dp
    ) {
        // Border, clip, background and clickable all act on the 52dp circle set by size. The
        // ripple is unbounded with a 26dp radius, which is half the size, so it reaches the edge
        // of the circle.
        Box(
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .border(1.dp, Color.White, CircleShape)
                .size(52.dp)
                .clip(CircleShape).background(
                    if (enabled) colorResource(R.color.button_primary) else colorResource(
                        R.color.disabled
                    ), CircleShape
                ).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        bounded = false,
                        radius = 26.dp,
                        color = colorResource(R.color.on_button_primary)
                    ),
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // Loading does not block taps: clicks still go to onClick whenever enabled is true.
            if (loading) {
                LottieProgress(
                    modifier = Modifier.size(40.dp),
                    color = colorResource(id = R.color.on_button_primary)
                )
            } else {
                // The icon has no content description. SrcIn tinting keeps the drawable's shape
                // but paints it in on_button_primary.
                Image(
                    painterResource(R.drawable.ic_location),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    colorFilter = ColorFilter.tint(
                        colorResource(R.color.on_button_primary),
                        BlendMode.SrcIn
                    )
                )
            }
        }
    }
}
