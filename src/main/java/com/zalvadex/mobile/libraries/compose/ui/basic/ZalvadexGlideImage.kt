/*
 * Shows a drawable resource id through Glide's Compose GlideImage. The id is passed as the model
 * itself, so it is the image that gets loaded. A null contentDescription marks the image as
 * decorative for accessibility services.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ZalvadexGlideImage(modifier: Modifier, placeholderRes: Int, contentScale: ContentScale, alignment: Alignment = Alignment.Center) {
    GlideImage(
        model = placeholderRes,
        contentDescription = null,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale
    )
}
