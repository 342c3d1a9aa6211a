/*
 * Holds the selected index and scroll offset as observable Compose integer state.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.runtime.mutableIntStateOf

class PickerState(initialSelectedIndex: Int) {
    val selectedIndex = mutableIntStateOf(initialSelectedIndex)
    internal val scrollOffset = mutableIntStateOf(0)
}
