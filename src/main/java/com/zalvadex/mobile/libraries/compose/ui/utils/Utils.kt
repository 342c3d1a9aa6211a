/*
 * Collects a flow only while the lifecycle is at least started and hands each item to a callback
 * on the main thread; also converts dp to whole pixels.
 */
package com.zalvadex.mobile.libraries.compose.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

@Composable
fun <T> ObserveEvents(flow: Flow<T>, key1: Any? = null, key2: Any? = null, onEvent: (T) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner, key1, key2, flow) {
        // Collection stops when the owner drops below STARTED and starts again when it returns, so
        // items emitted in between are not collected here.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            withContext(Dispatchers.Main.immediate) {
                flow.collect { event ->
                    onEvent(event)
                }
            }
        }
    }
}

@Composable
fun dpToPx(dpValue: Float): Int {
    val density = LocalDensity.current
    // toInt truncates, so 10 dp at density 2.625 is 26.25 px and returns 26.
    return with(density) { dpValue.dp.toPx() }.toInt()
}
