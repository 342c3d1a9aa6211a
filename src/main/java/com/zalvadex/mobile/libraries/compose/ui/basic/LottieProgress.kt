/*
 * Plays the loader animation from the raw resource in an endless loop and recolours one of its
 * layers with `color`, which defaults to the loader colour resource. The composition loads
 * asynchronously, so nothing is drawn until it is ready.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.zalvadex.mobile.android.cez.driver.R

@JvmName("LottieProgress")
@Composable
fun LottieProgress(
    modifier: Modifier,
    color: Color = colorResource(R.color.loader)
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))
    // The filter is replaced when `color` changes, so recomposing with a new colour recolours the
    // animation.
    val properties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = SimpleColorFilter(color.toArgb()),
            keyPath = *arrayOf(
                "Shape Layer 2",
                "**"
            )
        ),
    )
    LottieAnimation(
        composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
        dynamicProperties = properties
    )
}
