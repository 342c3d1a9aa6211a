package com.zalvadex.mobile.libraries.compose.ui.basic.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * Snackbar visuals that never show an action label or a dismiss icon. error is read by
 * ZalvadexSnackbar.
 */
class ZalvadexSnackbarVisualData(
    override val message: String,
    val error: Boolean,
    override val duration: SnackbarDuration
) : SnackbarVisuals {
    override val actionLabel: String?
        get() = null
    override val withDismissAction: Boolean
        get() = false
}
