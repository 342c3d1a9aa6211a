/*
 * Observes lifecycle events for a target whose type kind selects. Kind 1 calls d on an
 * AbstractComposeView at ON_DESTROY, and kind 0 pushes each event's target state into a
 * NavController and its entries. Any other value sets a SavedStateRegistry flag true at ON_START
 * and false at ON_STOP.
 */
package navigation

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.savedstate.SavedStateRegistry

// Lifecycle observer whose behaviour is selected by [kind].
class NavigationLifecycleObserver(
    val target: Any,
    val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(kind){
            1 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                        (target as AbstractComposeView).d()
                }
            }
            0 -> {
                (target as NavController).let {
                    it.s = event.targetState
                    if (it.c != null) {
                        // Loops over a snapshot of g, so changes made to g during the loop do not
                        // disturb it; while c is null the entries are not touched.
                        for (entry in it.g.toMutableList()) {
                                entry.d = event.targetState
                                entry.c()
                        }
                    }
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_START) {
                    (target as SavedStateRegistry).let {
                        it.f = true
                    }
                } else if (event == Lifecycle.Event.ON_STOP) {
                    (target as SavedStateRegistry).let {
                        it.f = false
                    }
                }
            }
        }

    }
}
