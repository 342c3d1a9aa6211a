/*
 * Builds an animated content transform for kind 0. The new content slides vertically in from
 * offset −value while fading in over 500 ms, and the old content slides out to +value while fading
 * out over 100 ms. Kind 1 returns −value and any other kind returns value; kind 0 creates
 * instances of both, carrying its own value.
 */
package app.compose.wrappers

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

class TransitionFunction(
    val value: Int,
    val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // The offset lambdas ignore the content height they receive. With value = 40,
                // content enters from 40 px above and leaves 40 px downward, whatever its size.
                return (slideInVertically(initialOffsetY = TransitionFunction(value, 1) as (Int) -> Int) +
                        fadeIn(tween(500))) togetherWith
                    (slideOutVertically(targetOffsetY = TransitionFunction(value, 2) as (Int) -> Int) +
                        fadeOut(tween(100)))
            }
            1 -> {
                p1 as Int
                return -value
            }
            else -> {
                p1 as Int
                return value
            }
        }
    }
}
