/*
 * Keeps two icon composables as shared top-level lambdas; each draws a drawable with no content
 * description, so screen readers skip them.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.zalvadex.mobile.android.cez.driver.R

internal val `qrIconLambda`: @Composable () -> Unit = {
	Icon(
		painter = painterResource(R.drawable.ic_qr),
		contentDescription = null,
		tint = LocalContentColor.current,
		)
}
/**
 * Tinted with a fixed toolbar color, not the ambient content color the QR icon takes.
 */
internal val `searchIconLambda`: @Composable () -> Unit = {
	Icon(
		painter = painterResource(R.drawable.ic_search_big),
		contentDescription = null,
		tint = colorResource(R.color.toolbar_content_color),
		)
}
