/*
 * A single LifecycleEventObserver whose kind selects one of three unrelated behaviours. The holder
 * and target fields are untyped and are cast inside each branch, so a kind paired with the wrong
 * objects fails with ClassCastException on its first event. In the map branch, holder stores the
 * last event handled, and the next ON_CREATE reads it to decide whether to skip setup. In the
 * controller branch, the source's current state is compared with the dispatcher's minState, which
 * pauses or resumes its queue.
 */
package app.map

import android.os.Bundle
import android.os.StrictMode
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import kotlinx.coroutines.Job

// kind 0 forwards lifecycle events to a map view, kind 1 drives a lifecycle controller,
// any other kind removes a menu provider once its owner is destroyed
class SwitchingLifecycleObserver(
    val kind: Int,
    val holder: Any,
    val target: Any
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (kind == 0) {
            // This cast is unchecked. Every event that reaches the end of the branch is written
            // back into holder.value.
            holder as MutableState<Lifecycle.Event?>
            val mapView = target as com.google.android.gms.maps.MapView
            event.targetState
            val delegate = mapView.a
            // Ordinals follow Lifecycle.Event declaration order: 0 is ON_CREATE, 1 ON_START, 2
            // ON_RESUME, 3 ON_PAUSE, 4 ON_STOP and 5 ON_DESTROY. ON_ANY reaches else and throws
            // before any event is recorded.
            when (event.ordinal) {
                0 -> {
                    val currentState = holder.value
                    // The create path is skipped when the previously recorded event was ON_STOP.
                    // It runs when holder is still null or holds any other event.
                    if (currentState != Lifecycle.Event.ON_STOP) {
                        val localBundle = Bundle()
                        // The thread policy is relaxed to permitAll only around the delegate call.
                        // It is restored in finally, even if that call throws.
                        val threadPolicy = StrictMode.getThreadPolicy()
                        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build())
                        try {
                            delegate.b(localBundle)
                            if (delegate.a == null) {
                                DeferredLifecycleHelper.g(mapView)
                            }
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy)
                        }
                    }
                }
                1 -> delegate.f()
                2 -> delegate.e()
                3 -> {
                    val lifecycleDelegate = delegate.a
                    if (lifecycleDelegate != null) {
                        lifecycleDelegate.g()
                    } else {
                        delegate.h(5)
                    }
                }
                4 -> {
                    val lifecycleDelegate = delegate.a
                    if (lifecycleDelegate != null) {
                        lifecycleDelegate.a()
                    } else {
                        delegate.h(4)
                    }
                }
                5 -> {}
                else -> throw IllegalStateException()
            }
            // ON_DESTROY is recorded here too, so a later ON_CREATE compares against it rather
            // than against ON_STOP.
            holder.value = event
        } else if (kind == 1) {
            val dispatcher = holder as LifecycleController
            val parentJob = target as Job
            val currentState = source.lifecycle.currentState
            // Once the owner is destroyed, the job is cancelled before the dispatcher is finished.
            if (currentState == Lifecycle.State.DESTROYED) {
                parentJob.cancel()
                dispatcher.finish()
            } else {
                val minState = source.lifecycle.currentState
                // For example, a current state of STARTED against a minState of RESUMED compares
                // below zero, so the queue pauses. Reaching RESUMED later unpauses it and drains
                // the work queued in the meantime.
                val stateComparison = minState.compareTo(dispatcher.minState)
                val queue = dispatcher.dispatchQueue
                if (stateComparison < 0) {
                    queue.paused = true;
                } else if (queue.paused) {
                    if (queue.finished) {
                        throw IllegalStateException("Cannot resume a finished dispatcher");
                    }
                    queue.paused = false;
                    queue.drainQueue()
                }
            }
        } else {
            val currentEvent = androidx.lifecycle.Lifecycle.Event.ON_DESTROY;
            val parentMenuHostHelper = holder as androidx.core.view.MenuHostHelper;
            if (event == currentEvent) {
                val menuProvider = target as androidx.core.view.MenuProvider;
                parentMenuHostHelper.removeMenuProvider(menuProvider);
            }
        }
    }
}
