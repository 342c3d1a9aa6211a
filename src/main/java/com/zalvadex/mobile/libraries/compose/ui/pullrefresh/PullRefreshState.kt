package com.zalvadex.mobile.libraries.compose.ui.pullrefresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Remembers a [PullRefreshState]; [refreshing] and the two distances are read again on every
 * composition, [onRefresh] runs when a pull is released past [refreshThreshold].
 */
@Composable
fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshThreshold: Dp = PullRefreshDefaults.RefreshThreshold,
    refreshingOffset: Dp = PullRefreshDefaults.RefreshingOffset,
): PullRefreshState {
    val scope = rememberCoroutineScope()
    val onRefreshState = rememberUpdatedState(onRefresh)
    val density = LocalDensity.current
    val thresholdPx = with(density) { refreshThreshold.toPx() }
    val refreshingOffsetPx = with(density) { refreshingOffset.toPx() }
    val state = remember(scope) { PullRefreshState(scope, onRefreshState, refreshingOffsetPx, thresholdPx) }
    SideEffect {
        state.setRefreshing(refreshing)
        state.threshold.floatValue = thresholdPx
        state.refreshingOffset.floatValue = refreshingOffsetPx
    }
    return state
}

/**
 * State of a pull-to-refresh gesture. Distances are in pixels: [distancePulled] is the raw pull,
 * [position] is where the indicator stands (half the pull, at most twice the threshold, and
 * [refreshingOffset] while refreshing).
 */
class PullRefreshState internal constructor(
    private val animationScope: CoroutineScope,
    private val onRefreshState: State<() -> Unit>,
    refreshingOffset: Float,
    threshold: Float,
) {
    val position: MutableFloatState = mutableFloatStateOf(0f)
    val distancePulled: MutableFloatState = mutableFloatStateOf(0f)
    val threshold: MutableFloatState = mutableFloatStateOf(threshold)
    val refreshingOffset: MutableFloatState = mutableFloatStateOf(refreshingOffset)

    var isRefreshing by mutableStateOf(false)
        private set

    /** The pull as a fraction of the threshold: 1 at the threshold, more beyond it. */
    val progress: Float get() = adjustedDistancePulled / threshold.floatValue

    private val adjustedDistancePulled get() = distancePulled.floatValue * 0.5f

    internal fun onPull(pullDelta: Float): Float {
        if (isRefreshing) return 0f
        val newOffset = (distancePulled.floatValue + pullDelta).coerceAtLeast(0f)
        val dragConsumed = newOffset - distancePulled.floatValue
        distancePulled.floatValue = newOffset
        position.floatValue = adjustedDistancePulled.coerceAtMost(threshold.floatValue * 2)
        return dragConsumed
    }

    internal fun onRelease(velocity: Float): Float {
        if (isRefreshing) return 0f
        if (adjustedDistancePulled > threshold.floatValue) onRefreshState.value()
        animateIndicatorTo(0f)
        // Only a fling towards the indicator while it shows is consumed.
        val consumed = when {
            distancePulled.floatValue == 0f -> 0f
            velocity < 0f -> 0f
            else -> velocity
        }
        distancePulled.floatValue = 0f
        return consumed
    }

    internal fun setRefreshing(refreshing: Boolean) {
        if (isRefreshing != refreshing) {
            isRefreshing = refreshing
            distancePulled.floatValue = 0f
            animateIndicatorTo(if (refreshing) refreshingOffset.floatValue else 0f)
        }
    }

    // A new animation cancels the running one, so the last target wins.
    private val mutatorMutex = MutatorMutex()

    private fun animateIndicatorTo(target: Float) = animationScope.launch {
        mutatorMutex.mutate {
            animate(initialValue = position.floatValue, targetValue = target) { value, _ ->
                position.floatValue = value
            }
        }
    }
}

/**
 * Hands vertical drags and flings that the content leaves over at its top to [state].
 */
fun Modifier.pullRefresh(state: PullRefreshState, enabled: Boolean = true): Modifier =
    nestedScroll(object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
            !enabled -> Offset.Zero
            source == NestedScrollSource.UserInput && available.y < 0 -> Offset(0f, state.onPull(available.y))
            else -> Offset.Zero
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = when {
            !enabled -> Offset.Zero
            source == NestedScrollSource.UserInput && available.y > 0 -> Offset(0f, state.onPull(available.y))
            else -> Offset.Zero
        }

        override suspend fun onPreFling(available: Velocity): Velocity =
            Velocity(0f, state.onRelease(available.y))
    })
