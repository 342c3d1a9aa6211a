package com.zalvadex.mobile.android.core.inject

/**
 * Told by InjectedActivity when the soft keyboard shows or hides.
 */
interface KeyboardAction {
    fun onKeyboardVisibilityChanged(visible: Boolean)
}
