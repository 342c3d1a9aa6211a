/*
 * Base fragment that sets its alive flag between onCreate and onDestroy, is on the event bus only
 * between onResume and onPause, binds ButterKnife fields to its view, and reports each start to a
 * hosting MainActivityController. serviceLocator must be set before onResume, since onResume and
 * onPause both dereference it.
 */
package com.zalvadex.mobile.android.core.inject;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.event.lifecycle.LifecycleObject;
import com.zalvadex.mobile.core.event.service.WebSocketEvent;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.model.WebSocketEventType;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

import app.tasks.CallbackRunnable;

public abstract class InjectedFragment extends Fragment implements LifecycleObject {

    public AndroidSystemServiceLocator serviceLocator;
    public MainActivityController activityController;
    /**
     * Returned by isAlive for the LifecycleObject contract; onWebSocketEvent is registered with
     * AliveObjectFilter.
     */
    public boolean alive;

    public ApplicationDisplayFactory displayFactory;

    public InjectedFragment() {
        this.alive = false;
    }

    @Override
    public final boolean isAlive() {
        return alive;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Left null when the host is another activity type, and onStart then skips the callback.
        if (getActivity() instanceof MainActivityController) {
            activityController = (MainActivityController)getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        alive = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alive = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the subscribe in onResume, so bus events reach this fragment only while it
        // is resumed.
        serviceLocator.eventBus.unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        serviceLocator.eventBus.subscribe(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (activityController != null) {
            // onStart runs again after each stop, so the controller is told every time the
            // fragment becomes visible, not only on first attach.
            activityController.onFragmentAttached(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super so the fields annotated for ButterKnife are assigned from the newly
        // created view.
        ButterKnife.bind(this, view);
    }

    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onWebSocketEvent(WebSocketEvent event) {
        if (event.eventType == WebSocketEventType.SOCKET_RECONNECTED) {
            // Only a reconnect acts; the follow-up is posted to the main looper instead of running
            // on the thread that delivered the event.
            new android.os.Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, 1));
        }
    }

}
