package com.zalvadex.mobile.libraries.compose.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.zalvadex.mobile.android.cez.driver.R

/**
 * The Roboto family of the map pins' site counts (res/font/roboto).
 */
val Roboto = FontFamily(Font(R.font.roboto))
