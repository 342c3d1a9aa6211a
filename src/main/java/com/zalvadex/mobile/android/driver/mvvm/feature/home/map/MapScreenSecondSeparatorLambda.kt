/*
 * Holds one composable that draws a short horizontal bar: a Divider 62 dp wide and 3 dp thick in
 * the separator colour. The bar sits inside a Row padded 8 dp above and below.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

internal object MapScreenSecondSeparatorLambda {
    /**
     * The drawing matches MapScreenSeparatorLambda exactly, so a visual change made to one is not
     * applied to the other.
     */
    private val instance: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
        ) {
            Divider(
                modifier = Modifier
                    .width(62.dp),
                thickness = 3.dp,
                color = colorResource(id = R.color.separator)
            )
        }
    }

    /**
     * Returns the same stored lambda on every call.
     */
    fun getInstance() = instance
}
