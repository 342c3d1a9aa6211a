/*
 * Holds composable lambdas for a search view: a preview that calls ZalvadexSearchView with fixed
 * sample values, a back arrow, a clear icon and two empty slots. Each lambda is a top-level val,
 * created once and shared by all callers.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.dispatch.HomeFilterFunction
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto

/**
 * Preview content with fixed sample values. Arguments are positional, so they must stay in
 * ZalvadexSearchView's parameter order.
 */
internal val searchViewPreviewLambda: @Composable () -> Unit =
        @Composable {
                val modifier = Modifier.padding(20.dp)
                val query = "TestQuery"
                // remember creates each HomeFilterFunction once and keeps it across
                // recompositions; the cast is checked at runtime only against the function's
                // arity, since the type arguments are erased.
                val onQueryChange = remember { HomeFilterFunction(11) as (String) -> Unit }
                val showIcon = true
                val onBackClick = remember { HomeFilterFunction(12) as (String) -> Unit }
                val onMenuClick = remember { HomeFilterFunction(13) as (AbstractPlaceDto) -> Unit }
                // emptyList() passes no items for the list parameter, and the final {} is a
                // callback that does nothing.
                ZalvadexSearchView(modifier,
                                 showIcon,
                                 query,
                                 onQueryChange,
                                 onBackClick,
                                 emptyList(),
                                 onMenuClick,
                                 false,
                                 remember { HomeFilterFunction(14) as (Boolean) -> Unit },
                                 {})
            }
        

internal val searchViewMainLambda: @Composable () -> Unit =
        @Composable {
                
            }
        

internal val searchViewBackIconLambda: @Composable () -> Unit =
        @Composable {
                // The tint is fixed to black and does not follow the theme's content color.
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "closeIcon",
                                tint = Color.Black)
            }
        

internal val searchViewClearIconLambda: @Composable () -> Unit =
        @Composable {
                // Image ignores the ambient content color, so the ColorFilter sets the tint;
                // colorResource reads text_primary from resources, which can differ by
                // configuration such as night mode.
                Image(imageVector = Icons.Filled.Clear,
                                contentDescription = "closeIcon",
                                modifier = Modifier.size(20.dp),
                                colorFilter = ColorFilter.tint(colorResource(R.color.text_primary)))
            }
        

internal val searchViewPlaceholderLambda: @Composable () -> Unit =
        @Composable {
                
            }
