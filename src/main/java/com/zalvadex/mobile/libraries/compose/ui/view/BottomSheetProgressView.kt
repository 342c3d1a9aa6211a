/*
 * Provides two placeholder states for a bottom-sheet card: an error card and a loading card. The
 * error card is built from resource ids plus an optional retry action. The loading card has a
 * fixed height and is filled with shimmer blocks. Both wrap their content in ZalvadexCard with the
 * same 20 dp side and bottom padding and a 208 dp height, which is fixed for the loading card and
 * only a minimum for the error card. The loading layout lives in the shared progressContent
 * lambda, which BottomSheetProgressView passes straight to the card as its content.
 */
package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexCard
import com.zalvadex.mobile.libraries.compose.ui.basic.ElevatedButton
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard

@Composable
fun BottomSheetCardErrorView(
    modifier: Modifier,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @DrawableRes iconRes: Int,
    onRetry: (() -> Unit)? = null
) {
    // heightIn sets a 208 dp floor, while IntrinsicSize.Min lets the card grow to fit its text.
    // The padding comes after the size modifiers, so it is taken from inside the measured height.
    ZalvadexCard(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 208.dp)
            .height(IntrinsicSize.Min)
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
    ) {
        // fillMaxSize with Center arrangement centres the icon, texts and optional button
        // vertically in whatever height the card ends up with.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = iconRes),
                contentDescription = null
            )
            // The title uses bodyLarge at weight 700, while the message below uses bodyMedium
            // recoloured to text_primary at normal weight.
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
                text = stringResource(id = titleRes),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight(700)),
                textAlign = TextAlign.Center,
            )
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 4.dp, end = 20.dp),
                text = stringResource(id = messageRes),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = colorResource(id = R.color.text_primary),
                    fontWeight = FontWeight.Normal
                ),
                textAlign = TextAlign.Center,
            )
            // When onRetry is null no button is emitted, so the card shows only the icon and text.
            // Otherwise the lambda is passed unchanged as the button's onClick.
            onRetry?.let {
                ElevatedButton(
                    buttonText = stringResource(id = R.string.common_try_again),
                    modifier = Modifier.padding(top = 8.dp),
                    iconRes = R.drawable.ic_refresh,
                    onClick = it
                )
            }
        }
    }
}

@Composable
fun BottomSheetProgressView(
    modifier: Modifier = Modifier
) {
    // Unlike the error card, the height is fixed at 208 dp, so the shimmer layout never resizes,
    // and 20 dp of that height goes to bottom padding.
    ZalvadexCard(
        modifier = modifier
            .fillMaxWidth()
            .height(208.dp)
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
        content = progressContent
    )
}

/**
 * Declared as a ColumnScope extension to match ZalvadexCard's content parameter. Inside it,
 * weight(1f) on the body column takes all height left after the footer row, which pushes the
 * footer to the bottom of the card.
 */
val progressContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // body
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The body holds one 22 dp tall bar followed by three 17 dp bars, with a wider 16 dp
            // gap before the last one.
            ShimmerCard(
                modifier = Modifier
                    .size(width = 100.dp, height = 22.dp),
            )
            ShimmerCard(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .size(width = 160.dp, height = 17.dp),
            )
            ShimmerCard(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .size(width = 40.dp, height = 17.dp),
            )
            ShimmerCard(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(width = 120.dp, height = 17.dp),
            )
        }
        // footer
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom,
        ) {
            // Two equal 90 by 30 dp blocks sit 12 dp apart and are centred horizontally in the
            // footer.
            ShimmerCard(
                modifier = Modifier
                    .size(width = 90.dp, height = 30.dp),
            )
            Spacer(Modifier.width(12.dp))
            ShimmerCard(
                modifier = Modifier
                    .size(width = 90.dp, height = 30.dp),
            )
        }
    }
}
