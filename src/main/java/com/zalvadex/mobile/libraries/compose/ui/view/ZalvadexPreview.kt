package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.compose.ui.tooling.preview.Preview

/**
 * Marks a kit composable as an IDE preview, drawn on a background.
 */
@Preview(showBackground = true)
annotation class ZalvadexPreview
