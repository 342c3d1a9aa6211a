/*
 * Shows one snackbar's data in a popup centred on the screen and draws it with ZalvadexSnackbar.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy
import com.zalvadex.mobile.libraries.compose.ui.basic.snackbar.ZalvadexSnackbar
import com.zalvadex.mobile.libraries.compose.ui.basic.snackbar.ZalvadexSnackbarVisualData

@Composable
fun VehicleListSnackbar(data: SnackbarData) {
    // Keyed on data, so recompositions reuse the same lambda and a new one is made only when
    // another snackbar arrives; calling it dismisses that snackbar.
    val onDismissRequest = remember(data) {
        { data.dismiss() }
    }
    // The popup takes no focus and ignores back presses and outside clicks, so input still reaches
    // the screen beneath it. With clipping off, it may be placed past the window edges.
    Popup(
        alignment = Alignment.Center,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            focusable = false,
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            securePolicy = SecureFlagPolicy.Inherit,
            clippingEnabled = false,
            excludeFromSystemGesture = true,
        ),
    ) {
        (data.visuals as? ZalvadexSnackbarVisualData)?.let {
            // Only ZalvadexSnackbarVisualData renders; other visuals leave the popup empty.
            ZalvadexSnackbar(data = it)
        }
    }
}
