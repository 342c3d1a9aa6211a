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

/**
 * Error card whose minimum height matches BottomSheetProgressView's fixed 208dp, so swapping
 * between them keeps at least the same height.
 */
@Composable
fun BottomSheetCardErrorView(
    modifier: Modifier,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @DrawableRes iconRes: Int,
    onRetry: (() -> Unit)? = null
) {
    // Padding comes after the size modifiers, so the 20dp margins are taken out of the 208dp
    // rather than added to it. IntrinsicSize.Min lets the card grow past 208dp when the text needs
    // more room.
    ZalvadexCard(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 208.dp)
            .height(IntrinsicSize.Min)
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
    ) {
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
            // The retry button appears only when onRetry is given; with the default null the card
            // shows the error without any action.
            onRetry?.let {
                ElevatedButton(
                    text = stringResource(id = R.string.common_try_again),
                    modifier = Modifier.padding(top = 8.dp),
                    iconRes = R.drawable.ic_refresh,
                    it
                )
            }
        }
    }
}

@Composable
fun BottomSheetProgressView(
    modifier: Modifier = Modifier
) {
    // Fixed at 208dp, the same as the error card's minimum height.
    ZalvadexCard(
        modifier = modifier
            .fillMaxWidth()
            .height(208.dp)
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
    ) {

    }
}
