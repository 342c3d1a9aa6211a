package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import com.zalvadex.mobile.android.cez.driver.R

/**
 * The profile menu's colours and text styles, read from the app's Material theme and colours.
 */
object ZalvadexTheme {
    val colors = Colors
    val typography = Typography

    object Colors {
        val bodyContent: Color @Composable get() = MaterialTheme.colorScheme.onBackground
        val primary: Color @Composable get() = MaterialTheme.colorScheme.primary
        val extendedBorder: Color @Composable get() = colorResource(R.color.separator)
    }

    object Typography {
        val paragraphS: TextStyle @Composable get() = MaterialTheme.typography.bodyMedium
    }
}
