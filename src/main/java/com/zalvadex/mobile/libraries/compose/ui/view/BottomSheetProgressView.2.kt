package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard

/**
 * This is a skeleton of the sheet's loaded layout: a body of text-like bars above a footer with
 * two button-sized bars.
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
            // The 16dp top gap, larger than the 4dp above, sets this bar apart as its own group.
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
            // Two 90dp bars with a 12dp spacer, centred, span 192dp in all.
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
