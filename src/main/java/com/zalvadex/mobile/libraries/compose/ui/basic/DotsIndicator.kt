/*
 * Draws a row of small circular page dots, one for each page. The dot at selectedIndex uses the
 * active colour and every other dot uses that colour at 30% opacity. Colour changes are animated,
 * so moving the selection fades one dot out and the next one in.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

/**
 * The JvmName annotation sets the JVM method name. If selectedIndex is outside 0 until pageCount,
 * every dot looks unselected. A pageCount of zero or less draws no dots.
 */
@JvmName("DotsIndicator")
@Composable
fun DotsIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    selectedIndex: Int,
    enabled: Boolean = true,
    selectedColor: Color = colorResource(R.color.pager_indicator_selected),
) {
    // When enabled is false, selectedColor is ignored and the disabled colour resource is used for
    // both selected and unselected dots.
    val dotColor = if (enabled) selectedColor else colorResource(R.color.disabled)
    // Unselected dots use the active dot colour at reduced opacity
    val unselectedColor = dotColor.copy(alpha = 0.3f)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // animateColorAsState is called once per page inside repeat, so each dot keeps its own
        // animation state, tied to its position.
        repeat(pageCount) { page ->
            val animatedDotColor by animateColorAsState(
                targetValue = if (page == selectedIndex) dotColor else unselectedColor,
                label = ""
            )
            Box(
                Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(animatedDotColor)
            )
            // The 2 dp horizontal padding makes each spacer 4 dp wide, and no spacer follows the
            // last dot; for example, three pages take 3×6 + 2×4 = 26 dp.
            if (page != pageCount - 1) Spacer(modifier = Modifier.padding(horizontal = 2.dp))
        }
    }
}
