/*
 * Renders a horizontally paged carousel of banner cards from a banner state. Each card shows a
 * remotely loaded image with a close button on top. BannersListSection builds the pager only when
 * the state holds a non-empty list and hands each page to BannerView. It also places a capped dot
 * indicator under the pager, driven by the pager's current page. BannerView sends card taps and
 * close taps to separate callbacks, both with the same banner, and the shared bannerImageContent
 * lambda shows a shimmer placeholder until the image painter is ready.
 */
package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.zalvadex.mobile.libraries.compose.ui.basic.DotsIndicator
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCard
import com.zalvadex.mobile.libraries.model.app.banner.Banner
import com.zalvadex.mobile.libraries.model.app.banner.BannersState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.integration.compose.GlideSubcompositionScope
import com.bumptech.glide.integration.compose.RequestState
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard

@OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun BannerView(
    banner: Banner,
    modifier: Modifier,
    onBannerClick: (Banner) -> Unit,
    onCloseClick: (Banner) -> Unit,
) {
    // The close button inside the card has its own onClick, so it reports through onCloseClick
    // rather than onBannerClick.
    ZalvadexClickableCard(
        modifier = modifier,
        onClick = {
            onBannerClick(banner)
        }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The image is declared first and fills the Box, so the close button declared after it
            // draws on top, in the top-end corner.
            GlideSubcomposition(model = banner.imageUrl, content = bannerImageContent)
            IconButton(modifier = Modifier.align(Alignment.TopEnd), onClick = { onCloseClick(banner) }) {
                closeIconContent()
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BannersListSection(
    modifier: Modifier = Modifier,
    bannersState: BannersState,
    onBannerClick: (Banner) -> Unit,
    onCloseClick: (Banner) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (bannersState is BannersState.Data && bannersState.data.isNotEmpty()) {
            // The page count is a lambda that reads the current list, so the pager follows the
            // list size across recompositions.
            val pagerState = rememberPagerState(pageCount = { bannersState.data.size })
            Row(modifier = Modifier) {
                // Each page is 46% of the screen width tall; for example, a 360 dp wide screen
                // gives about 165.6 dp. Because the padding comes after the height, the 20 dp top
                // padding is taken out of that height.
                HorizontalPager(state = pagerState) { page ->
                    BannerView(
                        banner = bannersState.data[page],
                        modifier = Modifier
                            .fillMaxWidth()
                            .height((LocalConfiguration.current.screenWidthDp * 0.46).dp)
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                        onBannerClick = onBannerClick,
                        onCloseClick = onCloseClick
                    )
                }
            }
            // At most four dots are shown; pages past the fourth keep the last dot selected
            val dotsCount = bannersState.data.size.coerceAtMost(4)
            // For example, with 6 banners on page index 4 the selected dot is 3. With 3 banners
            // the current page index is used as is.
            val selectedDot =
                if (bannersState.data.size > 4 && pagerState.currentPage > 3) 3 else pagerState.currentPage
            // The list is non-empty here, so dotsCount is at least 1, and a single banner gets no
            // indicator.
            if (dotsCount != 1) {
                DotsIndicator(
                    Modifier
                        .padding(8.dp)
                        .align(Alignment.CenterHorizontally),
                    dotsCount,
                    selectedDot
                )
            }
        }
    }
}

val bannerImageContent: @Composable GlideSubcompositionScope.() -> Unit = {
    when (state) {
        // Failure shows the same shimmer as Loading, so a failed image leaves the placeholder in
        // place rather than an empty area.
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
 * The close icon is tinted light grey and drawn over a circular white background at 40% alpha.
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
