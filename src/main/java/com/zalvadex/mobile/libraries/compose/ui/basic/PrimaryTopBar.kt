/*
 * Provides two Material 3 top app bars that share one content color resource and a back-arrow
 * navigation button. PrimaryTopBar uses the toolbar background color and lets the caller limit
 * title lines. TranslucentToolbar has a transparent container and zero window insets so it can sit
 * over other content. Both default the actions slot to an empty 48 by 48 dp spacer, so the
 * trailing side reserves space even when no actions are passed.
 */
@file:JvmName("PrimaryTopBarKt")

package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

@OptIn(ExperimentalMaterial3Api::class)
@JvmName("PrimaryTopBar")
@Composable
fun PrimaryTopBar(
    titleText: String,
    actions: @Composable (RowScope.() -> Unit) = {
        Spacer(
            modifier = Modifier
                .width(48.dp)
                .height(48.dp)
        )
    },
    onNavigationClick: () -> Unit = {},
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Only containerColor differs from TranslucentToolbar's colors. The title color set here is
    // also applied directly on the Text below, from the same resource.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = colorResource(id = R.color.toolbar_background_color),
        navigationIconContentColor = colorResource(id = R.color.toolbar_content_color),
        titleContentColor = colorResource(id = R.color.toolbar_content_color)
    )

    // With the defaults, maxLines is Int.MAX_VALUE and overflow is Clip, so a long title wraps
    // onto as many lines as it needs instead of being cut.
    TopAppBar(title = {
        Text(
            text = titleText,
            color = colorResource(id = R.color.toolbar_content_color),
            overflow = overflow,
            maxLines = maxLines,
            style = MaterialTheme.typography.titleLarge,
        )
    }, navigationIcon = {
        IconButton(onClick = onNavigationClick) {
            // The back arrow is always shown. With the default no-op onNavigationClick it still
            // accepts taps but does nothing.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back Button",
                tint = colorResource(id = R.color.toolbar_content_color)
            )
        }
    }, actions = actions, colors = colors
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TranslucentToolbar(
    title: String = "",
    actions: @Composable (RowScope.() -> Unit) = {
        Spacer(
            modifier = Modifier
                .width(48.dp)
                .height(48.dp)
        )
    },
    onNavigateBack: () -> Unit
) {
    // All-zero insets stop the bar from padding itself for the status bar, so where it sits
    // relative to the system bars depends on the caller's layout.
    val window = WindowInsets(0, 0, 0, 0)
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.Transparent,
        navigationIconContentColor = colorResource(id = R.color.toolbar_content_color),
        titleContentColor = colorResource(id = R.color.toolbar_content_color)
    )
    // No maxLines or overflow is set here, so the title wraps freely. The default empty title
    // renders an empty Text.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(id = R.color.toolbar_content_color),
                style = MaterialTheme.typography.titleLarge,
            )
        },
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Back Button",
                    tint = colorResource(id = R.color.toolbar_content_color)
                )
            }
        },
        actions = actions, windowInsets = window, colors = colors
    )
}
