/*
 * Draws two skeleton layouts out of rounded ShimmerCard bars arranged in rows, with each row
 * pushing a wide bar to the start and a narrow bar to the end. The two layouts are held as
 * composable lambdas with a ColumnScope receiver, so a caller can only run them inside a Column's
 * content. The lambdas keep no state of their own and need no call order; every recomposition
 * rebuilds the same fixed shapes. One is a compact two-row block, and the other is a taller list
 * of rows split by separator lines.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.invoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard

/**
 * Because the lambdas are vals of an object, each is created once and every caller gets the same
 * function instance.
 */
object ComposableSingletonsLoadingDetailedInvoice {
    /**
     * This is the compact variant, with 16dp padding on all four sides around two identical rows.
     * The ColumnScope receiver is not used inside, so the inner Column simply nests within the
     * caller's column.
     */
    val lambda: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // SpaceBetween puts the 148x26dp bar at the start edge and the 52x26dp bar at the end
            // edge, and all leftover width goes between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerCard(
                    modifier = Modifier.size(148.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
                ShimmerCard(
                    modifier = Modifier.size(52.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
            }
            // The only difference from the first row is an 8dp top gap, so the two rows do not
            // touch.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerCard(
                    modifier = Modifier.size(148.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
                ShimmerCard(
                    modifier = Modifier.size(52.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
            }
        }
    }

    /**
     * This is the detailed variant, with horizontal padding only, so the first and last rows set
     * their own vertical spacing.
     */
    val detailedLambda: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The two chained padding calls add up to 20dp above and 20dp below. With the 26dp
            // bars and the 1dp divider that follows, each of the first three blocks is 20 + 26 +
            // 20 + 1 = 67dp tall.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerCard(
                    modifier = Modifier.size(148.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
                ShimmerCard(
                    modifier = Modifier.size(52.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
            }
            // colorResource looks up R.color.separator during composition, which is why this call
            // stays inside the composable lambda.
            Divider(
                thickness = 1.dp,
                color = colorResource(R.color.separator)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerCard(
                    modifier = Modifier.size(148.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
                ShimmerCard(
                    modifier = Modifier.size(52.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
            }
            Divider(
                thickness = 1.dp,
                color = colorResource(R.color.separator)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerCard(
                    modifier = Modifier.size(148.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
                ShimmerCard(
                    modifier = Modifier.size(52.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
            }
            Divider(
                thickness = 1.dp,
                color = colorResource(R.color.separator)
            )
            // This row has no bottom padding and no divider after it, so the smaller row below
            // sits 10dp under it as a second line of the same entry.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerCard(
                    modifier = Modifier.size(148.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
                ShimmerCard(
                    modifier = Modifier.size(52.dp, 26.dp),
                    shape = RoundedCornerShape(4.dp)
                )
            }
            // These bars are shorter at 16dp (63dp and 36dp wide). The 20dp bottom padding closes
            // the whole block, matching the gap under the earlier rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerCard(
                    modifier = Modifier.size(63.dp, 16.dp),
                    shape = RoundedCornerShape(4.dp)
                )
                ShimmerCard(
                    modifier = Modifier.size(36.dp, 16.dp),
                    shape = RoundedCornerShape(4.dp)
                )
            }
        }
    }
}
