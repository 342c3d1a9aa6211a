package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.view.site.IconWithLabel

/**
 * contentDescription is null, so accessibility services treat the arrow as decorative and skip it.
 */
internal val arrowDownIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = null
    )
}

/**
 * Lazy list item with an icon and a string-resource label, so the text follows the device locale.
 */
internal val noFavoritesContent: @Composable LazyItemScope.() -> Unit = {
    IconWithLabel(
        iconId = R.drawable.ic_no_favorites,
        labelId = R.string.landing_page_no_favorites
    )
}
