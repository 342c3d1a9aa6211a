package app.compose.wrappers

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.tween

/**
 * Kind 0 builds the transition. Kinds 1 and 2 ignore their Int argument and return -value and
 * value, passed in as offset functions.
 */
class TransitionFunction(
    val value: Int,
    val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Both offset functions capture the same value, so they mirror each other. For
                // example, value 40 gives -40 and 40. Durations are 500 ms and 100 ms.
                return AnimatedContentKt.c(
                    EnterExitTransitionKt.g(TransitionFunction(value, 1) as (Int) -> Int) +
                        EnterExitTransitionKt.c(tween(500), 2),
                    EnterExitTransitionKt.h(TransitionFunction(value, 2) as (Int) -> Int) +
                        EnterExitTransitionKt.d(tween(100), 2),
                )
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
