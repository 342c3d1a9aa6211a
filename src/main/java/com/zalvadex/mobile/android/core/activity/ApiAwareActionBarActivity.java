/*
 * A base activity that listens on the event bus while it is resumed, when subscribed is true, and
 * reacts to API availability, socket reconnection and logout. onResume subscribes and then pushes
 * the current online state through handleConnectivity, which shows an offline snack bar when
 * needed and always calls the subclass's updateConnectivity; onPause unsubscribes. Event handlers
 * hand their work to the UI thread. Touch events can also be forwarded to touchListener before
 * normal dispatch.
 */
package com.zalvadex.mobile.android.core.activity;

import android.os.Looper;
import android.view.MotionEvent;

import app.compose.actions.NavigationSerializerFactory;

import app.ui.test.ActivityRunnable;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.android.driver.util.SnackBarUtil;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.event.service.WebSocketEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.driver.core.model.WebSocketEventType;

import touch.FocusClearingTouchListener;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * Represents an Activity which is aware of API availability changes.
 * <p/>
 */
public abstract class ApiAwareActionBarActivity extends InjectedActivity {

    /**
     * Whether this activity subscribes to the event bus while it is resumed.
     */
    public boolean subscribed = true;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Receives the touch events dispatched to this activity.
     */
    public FocusClearingTouchListener touchListener;

    /**
     * While true, FocusUtil keeps the touch listener that is set.
     */
    public boolean touchListenerLocked;

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        // The event goes to touchListener, with a null view, only while getAllowed() is false and
        // the activity is resumed; it still reaches normal dispatch either way.
        if (touchListener != null && !getAllowed() && getResumed()) {
            touchListener.onTouch(null, ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Event bus callback
     *
     * @param aEvent
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onApiServiceEvent(final ApiServiceEvent aEvent) {

        // Only online and offline events are acted on, and the work is moved to the UI thread;
        // other event types are ignored.
        if (aEvent.eventType == ApiServiceEventType.API_OFFLINE || aEvent.eventType == ApiServiceEventType.API_ONLINE) {
            runOnUiThread(new ActivityRunnable(this, 1));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared after the superclass teardown; onPause and onResume dereference this locator.
        systemServiceLocator = null;

        finish();
    }

    /**
     * Event bus callback
     *
     * @param aEvent
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onLogin(final LoginEvent aEvent) {

        // Logout closes every subclass except MainActivity, which stays open.
        if (aEvent.status == LoginStatus.LOGOUT_SUCCESS) {
            // close activity only if not MainActivity
            if (!(ApiAwareActionBarActivity.this instanceof MainActivity)) {
                finish();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the subscribe in onResume, so subscribed must have the same value at pause as
        // it had at resume.
        if (subscribed) {
            systemServiceLocator.eventBus.unsubscribe(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (subscribed) {
            systemServiceLocator.eventBus.subscribe(this);
        }

        // Runs on every resume, even when not subscribed, so the UI reflects changes that happened
        // while the activity was paused.
        handleConnectivity(systemServiceLocator.apiService.online);
    }

    /**
     * Event bus callback
     *
     * @param aEvent
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onWebSocketEvent(final WebSocketEvent aEvent) {
        if (aEvent.eventType == WebSocketEventType.SOCKET_RECONNECTED) {
            // Posts to the main looper because bus handlers are not guaranteed to run on the UI
            // thread.
            new android.os.Handler(Looper.getMainLooper()).post(new ActivityRunnable(this, 0));
        }
    }

    public void handleConnectivity(final boolean isConnected) {
        if (!isConnected) {
            // Only the offline state shows a snack bar; updateConnectivity below runs for both
            // states.
            SnackBarUtil.showOfflineSnackBar(this, (kotlin.jvm.functions.Function0) new NavigationSerializerFactory(1));
        }

        updateConnectivity(isConnected);
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onConnectivityRestored() {
    }

    public abstract void updateConnectivity(boolean isConnected);

}
