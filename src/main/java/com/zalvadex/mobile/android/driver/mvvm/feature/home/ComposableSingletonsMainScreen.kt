/*
 * Renders a snackbar in a non-focusable popup anchored to the bottom centre, and draws it only
 * when its visuals are ZalvadexSnackbarVisualData.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy
import com.zalvadex.mobile.libraries.compose.ui.basic.snackbar.ZalvadexSnackbar
import com.zalvadex.mobile.libraries.compose.ui.basic.snackbar.ZalvadexSnackbarVisualData

internal val `snackbarLambda`: @Composable (SnackbarData) -> Unit = { data ->
	val onDismiss = remember(data) {
		{
			// Remembered per data instance, so the same callback is reused across recompositions
			// until a new snackbar arrives.
			data.dismiss()
		}
	}
	Popup(
		alignment = Alignment.BottomCenter,
		onDismissRequest = onDismiss,
		properties = PopupProperties(
			focusable = false,
			dismissOnBackPress = false,
			dismissOnClickOutside = false,
			securePolicy = SecureFlagPolicy.Inherit,
			excludeFromSystemGesture = true,
			clippingEnabled = false,
			),
		) {
		val snackbar =
			data.visuals

		// Visuals of any other type render nothing, leaving an empty popup.
		if (snackbar is ZalvadexSnackbarVisualData) {
			ZalvadexSnackbar(snackbar)
		}
	}
}
