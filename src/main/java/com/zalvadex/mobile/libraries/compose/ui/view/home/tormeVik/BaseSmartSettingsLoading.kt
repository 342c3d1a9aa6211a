/*
 * Draws a shimmer skeleton for a settings screen while its data loads: one bordered card holding a
 * single bar, then three two-line ShimmerRows groups and a closing pair of bars. Bars get varied
 * lengths by sharing each Row between a weighted ShimmerCard and a weighted empty Spacer, so each
 * bar's share of the width is its weight over the sum of both weights. The title parameter only
 * has a default and is not read inside the layout.
 */
@file:JvmName("BaseSmartSettingsLoadingKt")

package com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexCard

@Composable
fun SmartSettingsLoading(title: String = stringResource(R.string.smart_settings_mode_title_profile)) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The card's 20dp horizontal padding matches the 20dp of the column below, which lines
            // the header bar up with the rows. The border colour is faded to 26% alpha.
            ZalvadexCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp, horizontal = 20.dp),
                border = BorderStroke(1.dp, colorResource(id = R.color.component_selected_border).copy(alpha = 0.26f)),
                elevated = false,
            ) {
                ShimmerCard(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp))
            }
            Spacer(Modifier.height(8.dp))
            // Content groups are separated by 36dp, larger than the 4dp gap between lines inside a
            // group, so the placeholder reads as separate blocks.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Spacer(Modifier.height(14.dp))
                ShimmerRows()
                Spacer(Modifier.height(36.dp))
                ShimmerRows()
                Spacer(Modifier.height(36.dp))
                ShimmerRows()
                Spacer(Modifier.height(36.dp))

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    // With weights 1 and 1.8 the bar takes 1/2.8, about 36% of the row, leaving a
                    // short line; fillMaxWidth then fills only the width that weight assigns.
                    ShimmerCard(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .height(20.dp))
                    Spacer(Modifier.weight(1.8f).fillMaxWidth())
                }
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    // Weights 1.5 and 0.2 give this bar 1.5/1.7, about 88% of the row, so the pair
                    // ends with a short line over a nearly full one.
                    ShimmerCard(modifier = Modifier
                        .weight(1.5f)
                        .fillMaxWidth()
                        .height(20.dp))
                    Spacer(Modifier.weight(.2f).fillMaxWidth())
                }

            }

        }
    }
}

@Composable
fun ShimmerRows() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Weights 1 and 1.5 make this bar 40% of the row width.
            ShimmerCard(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .height(20.dp))
            Spacer(Modifier.weight(1.5f).fillMaxWidth())
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Weights 1 and 0.5 make the second bar about 67% wide, longer than the first, so the
            // two lines look like uneven text.
            ShimmerCard(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .height(20.dp))
            Spacer(Modifier.weight(.5f).fillMaxWidth())
        }
    }
}
