/*
 * Lays out placeholder blocks for loading rows, using four composable lambdas built from Column,
 * Row and DefaultShimmerCard blocks of set sizes. Every lambda wraps its rows in a full-width
 * Column padded 16dp sideways and 12dp vertically, and each row spreads a 150dp-wide card and a
 * 52dp-wide card to opposite edges. The first lambda draws two such rows. The second, third and
 * fourth each draw three two-card rows followed by one row holding only the wide card. None of
 * them holds state or takes input, so a caller can invoke each one any number of times from its
 * ColumnScope content.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.home.invoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.libraries.compose.ui.anim.DefaultShimmerCard

/**
 * The ColumnScope receiver type means this can only be invoked inside ColumnScope content such as
 * a Column body. The body adds its own inner Column, so the outer scope only decides where that
 * block sits. Each row is 26dp of card plus 4dp above and below, which gives 34dp per row. Two
 * rows make 68dp, and the 12dp top and bottom padding bring the block to 92dp in all.
 */
val shimmerCardLambda1 : @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
    ) {
        // SpaceBetween pins the first card to the start edge and the second to the end edge, and
        // the rest of the width becomes the gap. On a 360dp-wide parent the Column's 16dp side
        // padding leaves 328dp, so the gap is 328 − 150 − 52 = 126dp. The gap drops to zero at a
        // 234dp-wide parent.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            // Wide block on the start side; both cards are 26dp high, so this height also sets the
            // row height.
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            // Narrow block, pushed to the end edge by SpaceBetween.
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        // Repeats the first row; the 4dp vertical padding on each row adds up to an 8dp gap
        // between the cards of adjacent rows.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }
    }
}

/**
 * Uses the same outer padding as shimmerCardLambda1 but has four rows, so the block is 4 × 34dp +
 * 24dp = 160dp tall, compared with 92dp for the first lambda.
 */
val shimmerCardLambda2 : @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
    ) {
        // Each of the first three rows here is built like the rows in shimmerCardLambda1, with a
        // 150dp by 26dp card at the start and a 52dp by 26dp card at the end.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        // With a single child, SpaceBetween has nothing to space and places the card at the start
        // edge, so this last row shows only the wide block and leaves the end side empty.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            // Only the 150dp block; this row has no 52dp partner.
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
        }
    }
}

/**
 * Builds the same structure as shimmerCardLambda2, with three two-card rows and one single-card
 * row, so it also measures 160dp tall with the same card widths.
 */
val shimmerCardLambda3 : @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        // Closing single-card row, placed at the start edge like the last row of
        // shimmerCardLambda2.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
        }
    }
}

/**
 * Another copy of the four-row layout of shimmerCardLambda2 and shimmerCardLambda3. Each lambda
 * builds its rows itself, so editing one of them leaves the other two unchanged.
 */
val shimmerCardLambda4: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
    ) {
        // These rows keep the 26dp card height and 4dp row padding used throughout, so each row
        // again takes 34dp.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 26.dp
                    )
            )
        }

        // The last row again holds only the wide card, so the placeholder ends on a shorter line
        // than the rows above it.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            DefaultShimmerCard(
                modifier = Modifier
                    .size(
                        width = 150.dp,
                        height = 26.dp
                    )
            )
        }
    }
}
