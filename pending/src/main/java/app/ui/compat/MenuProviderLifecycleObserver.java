/*
 * Ties a MenuProvider's place in a MenuHostHelper to a lifecycle. Each lifecycle event is compared
 * against two events derived from the stored state and against ON_DESTROY. On the first derived
 * event the provider is appended to the helper's CopyOnWriteArrayList and the helper's runnable
 * runs. On ON_DESTROY the provider goes to the helper's c method. On the second derived event the
 * provider is removed and the runnable runs again.
 */
package app.ui.compat;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

/** @noinspection ALL*/
public final class MenuProviderLifecycleObserver implements LifecycleEventObserver {

    public final MenuHostHelper menuHost;
    public final Lifecycle.State state;
    public final MenuProvider provider;

    public MenuProviderLifecycleObserver(MenuHostHelper menuHost, Lifecycle.State state, MenuProvider provider) {
        this.menuHost = menuHost;
        this.state = state;
        this.provider = provider;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        MenuHostHelper menuHost = this.menuHost;
        menuHost.getClass();
        Lifecycle.Event.Companion companion = Lifecycle.Event.Companion;
        Lifecycle.State state = this.state;
        companion.getClass();
        Lifecycle.Event addEvent = Lifecycle.Event.Companion.c(state);
        Runnable runnable = menuHost.a;
        CopyOnWriteArrayList copyOnWriteArrayList = menuHost.b;
        MenuProvider menuProvider = this.provider;
        // The add test comes first and the ON_DESTROY branch returns, so one event triggers at
        // most one of the three actions.
        if (event == addEvent) {
            copyOnWriteArrayList.add(menuProvider);
            // In this method the runnable runs only after the list has changed, and never in the
            // ON_DESTROY branch.
            runnable.run();
        } else {
            if (event == Lifecycle.Event.ON_DESTROY) {
                menuHost.c(menuProvider);
                return;
            }
            if (event == Lifecycle.Event.Companion.a(state)) {
                copyOnWriteArrayList.remove(menuProvider);
                runnable.run();
            }
        }
    }
}
