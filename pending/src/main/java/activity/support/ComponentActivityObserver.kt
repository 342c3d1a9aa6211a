/*
 * Observes a ComponentActivity's lifecycle, with kind choosing the reaction: 0 cancels pending
 * input events on the decor view when the activity stops, and any other value forwards every event
 * to ComponentActivity.d.
 */
package activity.support

import android.view.View
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Lifecycle observer whose behaviour is selected by [kind].
class ComponentActivityObserver(
    val activity: ComponentActivity,
    val kind: Int
) : LifecycleEventObserver{
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        val target = activity
        when(kind){
            0 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    val window: Window? = target.window
                    // peekDecorView does not create a decor view, so when none exists yet the safe
                    // calls skip the cancel.
                    val peekDecorView: View? = window?.peekDecorView()
                    peekDecorView?.cancelPendingInputEvents()
                }
            }
            else -> {
                ComponentActivity.d(target, source, event)
            }
        }
    }

}
