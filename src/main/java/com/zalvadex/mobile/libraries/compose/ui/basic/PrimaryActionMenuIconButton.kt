/*
 * Draws a round icon button: a shadowed circular Surface wraps a 30dp clickable circle holding a
 * 20dp tinted icon. `enabled` controls the fill colour (primary or disabled) and whether clicks
 * and the ripple are active. The file-level suppression lets the deprecated rememberRipple
 * compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.zalvadex.mobile.libraries.compose.ui.basic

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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

@Composable
internal fun PrimaryActionMenuIconButton(
    iconResId: Int,
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean
) {
    // This holds a colour resource id, not a colour. It is resolved for both the ripple and the
    // icon tint, so the two always match.
    val color = R.color.on_button_primary
    Surface(
        modifier = modifier,
        shape = CircleShape,
        shadowElevation = 4.dp,
    ) {
        Box(modifier = Modifier
            .size(30.dp)
            .clip(CircleShape)
            .background(
                if (enabled) {
                    colorResource(
                        id = R.color.button_primary
                    )
                } else {
                    colorResource(
                        id = R.color.disabled
                    )
                },
                CircleShape
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(
                    bounded = false,
                    radius = 15.dp,
                    color = colorResource(id = color)
                ),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(colorResource(color))
            )
        }
    }
}
