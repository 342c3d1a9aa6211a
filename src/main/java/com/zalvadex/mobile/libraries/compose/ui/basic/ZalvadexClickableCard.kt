/*
 * Wraps the Material3 Card in three variants that share the large shape, the shadow colour
 * resource and a 2.dp default elevation. Each variant appends a Modifier.shadow to the caller's
 * modifier and passes a matching card elevation, so the drawn shadow and the Card's own elevation
 * always use the same value. ZalvadexCard takes no clicks and accepts an optional border. The
 * other two pass onClick to Card: ZalvadexSelectableCard changes its background and border colours
 * with `selected`, and ZalvadexClickableCard drops both for the flat state.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

// Without `elevated` the card is drawn flat: no shadow and no card elevation.
@JvmName("ZalvadexCard")
@Composable
fun ZalvadexCard(
    modifier: Modifier,
    border: BorderStroke? = null,
    elevated: Boolean = true,
    elevation: Dp = 2.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    val shape = ShapeDefaults.Large
    // The shadow and the card elevation are both computed from `elevated`, so they stay in step:
    // with elevated = false and elevation = 4.dp, both become 0.dp.
    val shadowElevation = if (elevated) elevation else 0.dp
    val shadows = colorResource(R.color.shadow)
    Card(
        modifier = modifier.shadow(
            shadowElevation,
            shape,
            ambientColor = colorResource(R.color.shadow),
            spotColor = shadows
        ),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.component_background)),
        elevation = CardDefaults.cardElevation(if (elevated) elevation else 0.dp),
        border = border
    ) { content() }
}

@Composable
fun ZalvadexSelectableCard(
    modifier: Modifier,
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val shape = ShapeDefaults.Large
    val shadows = colorResource(R.color.shadow)
    // This local shadows the parameter, so every later use of `modifier` in this function includes
    // the fixed 2.dp shadow drawn in `shape`.
    val modifier = modifier.shadow(
        2.dp,
        shape,
        ambientColor = colorResource(R.color.shadow),
        spotColor = shadows
    )
    val elevation = CardDefaults.cardElevation(2.dp)
    val colors = CardDefaults.cardColors(
        containerColor = colorResource(if (selected) R.color.component_selected_background else R.color.component_background)
    )
    // When the card is not selected, the 2.dp border is still there but transparent, so selecting
    // it changes only the border colour.
    val border = BorderStroke(2.dp, color = if (selected) colorResource(R.color.component_selected_border) else Color.Transparent)
    Card(
        modifier = modifier,
        onClick = onClick,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border
    ) { content() }
}

// `enabled` only controls the shadow and the card elevation.
@Composable
fun ZalvadexClickableCard(modifier: Modifier, enabled: Boolean = true, onClick: () -> Unit = {},
                        content: @Composable ColumnScope.() -> Unit) {
    val shape = ShapeDefaults.Large
    val shadows = colorResource(R.color.shadow)
    val elevation = 2.dp
    val modifier = modifier.shadow(
        if (enabled) elevation else 0.dp,
        shape,
        ambientColor = colorResource(R.color.shadow),
        spotColor = shadows
    )
    val colors = CardDefaults.cardColors(containerColor = colorResource(R.color.component_background))
    // Uses the same enabled check as the shadow above: enabled = false gives 0.dp for both, and
    // enabled = true gives 2.dp for both.
    val cardElevation = CardDefaults.cardElevation(if (enabled) elevation else 0.dp)

    Card(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors,
        elevation = cardElevation
    ) { content() }
}
