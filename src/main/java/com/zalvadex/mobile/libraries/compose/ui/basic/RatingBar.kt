package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.zalvadex.mobile.android.cez.driver.R

/**
 * A row of `steps` stars; modifier sizes each star. Star i (from 0) is filled once rating reaches
 * i + 0.5, so 3.5 fills four of five stars and 3.4 fills three.
 */
@JvmName("RatingBar")
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: Double,
    steps: Int = 5,
    filledColor: Color = colorResource(R.color.primary),
    emptyColor: Color = colorResource(R.color.disabled)
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        repeat(steps) { i ->
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = null,
                modifier = modifier,
                tint = if (rating >= i + 0.5) filledColor else emptyColor
            )
        }
    }
}
