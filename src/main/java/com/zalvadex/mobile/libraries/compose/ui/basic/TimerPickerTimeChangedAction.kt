/*
 * Holds an internal action class with a suspending invoke that takes a CoroutineScope.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import kotlinx.coroutines.CoroutineScope

internal class TimerPickerTimeChangedAction {

    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
    }
}
