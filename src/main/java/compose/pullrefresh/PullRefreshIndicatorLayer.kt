/*
 * Graphics-layer block for the pull-to-refresh indicator. It moves the indicator down with the
 * pull position. When animate is on and no refresh is running, it also scales the indicator with
 * how far the pull has gone toward the threshold.
 */
package compose.pullrefresh

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.ui.graphics.GraphicsLayerScope

import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshState

internal class PullRefreshIndicatorLayer(
    private val state: PullRefreshState,
    private val animate: Boolean
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // At position 0 the indicator sits one full height above its slot; at a position equal to
        // its height, it rests at its slot.
        scope.translationY = state.position.floatValue - scope.size.height
        if (animate && !state.isRefreshing) {
            // Position 40 with threshold 80 feeds 0.5 into the easing. Pulls beyond the threshold
            // are clamped to scale 1. During a refresh, the scale from the last frame is kept.
            val scaleFactor = FastOutSlowInEasing
                .transform(state.position.floatValue / state.threshold.floatValue)
                .coerceIn(0f, 1f)
            scope.scaleX = scaleFactor
            scope.scaleY = scaleFactor
        }
    }
}
