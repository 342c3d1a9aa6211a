/*
 * The fragment counterpart of the API-aware activity: it subscribes to the event bus on resume,
 * unsubscribes on pause, and calls updateConnectivity on resume and on every API online or offline
 * event. Updates driven by events run on the owning activity's UI thread. The inherited
 * serviceLocator is cleared on destroy, so code that runs later must check it.
 */
package com.zalvadex.mobile.android.core.activity;

import android.app.Activity;

import com.zalvadex.mobile.android.core.inject.InjectedFragment;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * Represents an fragment which is aware of API availability changes.
 * <p>
 */
public abstract class ApiAwareFragment extends InjectedFragment {

    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onApiServiceEvent(final ApiServiceEvent aEvent) {

        if (aEvent.eventType == ApiServiceEventType.API_OFFLINE || aEvent.eventType == ApiServiceEventType.API_ONLINE) {

            // Connectivity is read again from apiService on the UI thread instead of being taken
            // from the event type.
            final Activity activity = getActivity();
            // A detached fragment has no activity, so the event is dropped.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The runnable can run after onDestroy has cleared serviceLocator.
                    if (serviceLocator == null) {
                        return;
                    }
                    updateConnectivity(serviceLocator.apiService.online);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        serviceLocator = null;
    }

    @Override
    public void onPause() {
        super.onPause();


        // Unlike the activity, the fragment always subscribes and unsubscribes.
        serviceLocator.eventBus.unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        serviceLocator.eventBus.subscribe(this);

        // Refreshes the state on each resume, since events are missed while paused.
        updateConnectivity(serviceLocator.apiService.online);
    }

    public abstract void updateConnectivity(boolean isConnected);

}
