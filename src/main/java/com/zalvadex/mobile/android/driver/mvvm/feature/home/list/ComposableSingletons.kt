/*
 * Defines two composable lambdas as top-level values, so each screen shares one instance. One
 * draws a short, thick separator bar inside a vertically padded row. The other stacks shimmer
 * blocks in a padded column as placeholder content for a card. The shimmer lambda has a
 * ColumnScope receiver, so it can only be invoked inside a Column-scoped content slot. Neither
 * lambda holds or shares any state.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard

// Short separator line shown inside a row with vertical padding.
val dividerRowLambda: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(vertical = 8.dp)
    ) {
        // At a fixed 62dp wide and 3dp thick, this renders as a short bar rather than a full-width
        // rule; its colour is read from the separator resource when it composes.
        Divider(
            Modifier.width(62.dp),
            thickness = 3.dp,
            color = colorResource(id = R.color.separator)
        )
    }
}

// Shimmer placeholder content for a card while its data is loading.
val shimmerCardLambda: @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(20.dp)) {
        // At 28dp tall, this is the tallest block in the column.
        ShimmerCard(modifier = Modifier
            .height(28.dp)
            .width(100.dp))
        ShimmerCard(modifier = Modifier
            .padding(top = 4.dp)
            .height(17.dp)
            .width(168.dp))
        ShimmerCard(modifier = Modifier
            .padding(top = 16.dp)
            .height(17.dp)
            .fillMaxWidth())
        ShimmerCard(modifier = Modifier
            .padding(top = 4.dp)
            .height(17.dp)
            .width(58.dp))
        ShimmerCard(modifier = Modifier
            .padding(top = 16.dp)
            .height(17.dp)
            .fillMaxWidth())
        ShimmerCard(modifier = Modifier
            .padding(top = 4.dp)
            .height(17.dp)
            .width(58.dp))
        ShimmerCard(modifier = Modifier
            .padding(top = 16.dp)
            .height(17.dp)
            .fillMaxWidth())
        ShimmerCard(modifier = Modifier
            .padding(top = 4.dp)
            .height(17.dp)
            .width(58.dp))
        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // The 6dp end padding here plus the 6dp start padding on the next block leaves a 12dp
            // gap between the two 86dp by 32dp blocks.
            ShimmerCard(modifier = Modifier
                .padding(end = 6.dp)
                .height(32.dp)
                .width(86.dp))
            ShimmerCard(modifier = Modifier
                .padding(start = 6.dp)
                .height(32.dp)
                .width(86.dp))
        }
    }
}
