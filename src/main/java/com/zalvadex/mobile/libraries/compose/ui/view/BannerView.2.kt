package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.bumptech.glide.integration.compose.GlideSubcompositionScope
import com.bumptech.glide.integration.compose.RequestState
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard

/**
 * Failure shows the same shimmer as Loading, so a failed image stays a placeholder.
 */
val bannerImageContent: @Composable GlideSubcompositionScope.() -> Unit = {
    when (state) {
        RequestState.Failure, RequestState.Loading -> ShimmerCard(Modifier.fillMaxWidth(1f).fillMaxHeight(1f))
        is RequestState.Success -> Image(
            modifier = Modifier.fillMaxWidth(1f).fillMaxHeight(1f),
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * The icon sits on a 40% white circle. Its "close" description is read by accessibility services.
 */
val closeIconContent: @Composable () -> Unit = {
    Image(
        modifier = Modifier.background(
            color = Color.White.copy(alpha = 0.4f),
            shape = CircleShape,
        ),
        painter = painterResource(R.drawable.ic_close),
        colorFilter = ColorFilter.tint(Color(220, 220, 222)),
        contentDescription = "close",
    )
}
