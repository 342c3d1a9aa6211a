/*
 * Keeps a Compose snapshot list of back stack entries in step with one entry's lifecycle: the
 * entry is added when its owner starts and removed when it stops. With always set, it is also
 * added on any other event if absent.
 */
package app.navigation;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

public final class BackStackEntryObserver implements LifecycleEventObserver {

    public final boolean always;
    public final SnapshotStateList backStack;
    public final NavBackStackEntry entry;
    
    public BackStackEntryObserver(SnapshotStateList backStack, 
                           NavBackStackEntry entry,
                           boolean always) {
        this.always = always;
        this.backStack = backStack;
        this.entry = entry;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (always) {
            // The contains check keeps the list free of duplicates, since add would otherwise
            // append a second copy.
            if (!backStack.contains(entry)) {
                backStack.add(entry);
            }
        }
        
        if (event == Lifecycle.Event.ON_START && !backStack.contains(entry)) {
            backStack.add(entry);
        }
        
        // This runs after the always block, so on ON_STOP the entry ends up removed even when
        // always is true.
        if (event == Lifecycle.Event.ON_STOP) {
            backStack.remove(entry);
        }
    }
}
