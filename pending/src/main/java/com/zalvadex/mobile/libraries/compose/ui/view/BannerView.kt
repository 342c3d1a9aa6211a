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
import com.bumptech.glide.integration.compose.GlideImage
import com.zalvadex.mobile.libraries.compose.ui.basic.DotsIndicator
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCard
import com.zalvadex.mobile.libraries.model.app.banner.Banner
import com.zalvadex.mobile.libraries.model.app.banner.BannersState

@OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun BannerView(
    banner: Banner,
    modifier: Modifier,
    onBannerClick: (Banner) -> Unit,
    onCloseClick: (Banner) -> Unit,
) {
    ZalvadexClickableCard(
        modifier = modifier,
        onClick = {
            onBannerClick(banner)
        }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            GlideImage(model = banner.imageUrl, contentDescription = null)
            // Aligned to the top-right corner over the image, and reports the same banner to
            // onCloseClick rather than onBannerClick.
            IconButton(modifier = Modifier.align(Alignment.TopEnd), onClick = { onCloseClick(banner) }) {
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
        // Only a Data state with at least one banner draws the pager and dots; any other state, or
        // an empty list, leaves an empty full-width column.
        if (bannersState is BannersState.Data && bannersState.banners.isNotEmpty()) {
            // pageCount is a lambda reading the list size, so the page count follows the current
            // list.
            val pagerState = rememberPagerState(pageCount = { bannersState.banners.size })
            Row(modifier = modifier) {
                // Each page is 46% of the screen width tall, e.g. a 360dp-wide screen gives about
                // 165.6dp.
                HorizontalPager(state = pagerState) { page ->
                    BannerView(
                        banner = bannersState.banners[page],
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
            val dotsCount = bannersState.banners.size.coerceAtMost(4)
            // With 6 banners on page 5, dotsCount is 4 and selectedDot is 3, so the fourth dot
            // stays lit for every page past the fourth.
            val selectedDot =
                if (bannersState.banners.size > 4 && pagerState.currentPage > 3) 3 else pagerState.currentPage
            // A single banner gets no indicator; zero banners never reach here because of the
            // check above.
            if (dotsCount != 1) {
                DotsIndicator(
                    modifier
                        .padding(8.dp)
                        .align(Alignment.CenterHorizontally),
                    dotsCount,
                    selectedDot
                )
            }
        }
    }
}
