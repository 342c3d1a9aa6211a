/*
 * Two shimmer placeholders for lazy-list items, each 180 dp tall and 80% of the list's width.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.site

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard

/**
 * Padding comes before sizing, so the 20 dp start and 6 dp end gaps sit outside the card and make
 * the item 26 dp wider.
 */
internal val shimmerCardLambda: @Composable LazyItemScope.() -> Unit = {
    ShimmerCard(
        modifier = Modifier
            .padding(start = 20.dp, end = 6.dp)
            .fillParentMaxWidth(0.8f)
            .height(180.dp)
    )
}

/**
 * Padding comes after sizing, so the 6 dp and 20 dp gaps fall inside the 80% width and 180 dp
 * height.
 */
internal val shimmerCardPaddedLambda: @Composable LazyItemScope.() -> Unit = {
    ShimmerCard(
        modifier = Modifier
            .fillParentMaxWidth(0.8f)
            .height(180.dp)
            .padding(start = 6.dp, end = 20.dp)
    )
}
