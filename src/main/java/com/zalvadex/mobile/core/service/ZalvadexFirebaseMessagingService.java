/*
 * Receives Firebase push messages and token updates. onCreate injects serviceLocator and
 * eventsWrapper from the application component before messages are handled. Only messages with a
 * notification payload are processed, and the click action is read as an EventType. A station
 * request opens the station screen through eventsWrapper, a smart-charging prompt publishes
 * TormeVikDefaultPageEvent, and anything else publishes the notification body as a
 * PushNotificationEvent. A new token is saved through the token service and sent as a local
 * broadcast.
 */
package com.zalvadex.mobile.core.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.OpenStationScreenEvent;
import com.zalvadex.mobile.core.event.PushNotificationEvent;
import com.zalvadex.mobile.core.event.TormeVikDefaultPageEvent;
import com.zalvadex.mobile.libraries.model.api.enums.EventType;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;


import net.engio.mbassy.bus.MBassador;

public class ZalvadexFirebaseMessagingService extends FirebaseMessagingService {

    public AndroidSystemServiceLocator serviceLocator;
    public EventsWrapper eventsWrapper;

    @Override
    public void onCreate() {
        super.onCreate();
        ZalvadexApplication application = (ZalvadexApplication) getApplication();

        ApplicationComponentHolder.getComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data-only messages with no notification part are ignored.
        if (remoteMessage.getNotification() != null && remoteMessage.getData() != null) {
            Log.d("DFMS", "Message Notification Body: " + remoteMessage.getNotification().getBody());

            String notificationClickAction = remoteMessage.getNotification().getClickAction();

            if (notificationClickAction != null) {

                EventType eventType = null;
                try {
                    // A click action that names no EventType ends handling, and nothing is
                    // published.
                    eventType = EventType.valueOf(notificationClickAction);
                } catch (IllegalArgumentException iae) {
                    return;
                }

                String sId = remoteMessage.getData().get("stationId");

                // A SEND_STATION_TO_DEVICE message without a stationId falls through to the last
                // branch and publishes the body instead.
                if (eventType == EventType.SEND_STATION_TO_DEVICE && sId != null) {

                    // A stationId that is not a number makes Long.valueOf throw
                    // NumberFormatException, which leaves this method.
                    Long stationId = Long.valueOf(sId);

                    this.eventsWrapper.emitEvent(new OpenStationScreenEvent(stationId));

                } else if (eventType == EventType.SMART_CHARGING_ACTIVATION_PROMPT) {

                    String socketId = remoteMessage.getData().get("socketId");
                    String txToken = remoteMessage.getData().get("txToken");
                    String uuidToken = remoteMessage.getData().get("uuidToken");

                    MBassador eventBus = serviceLocator.eventBus;
                    Long.parseLong(socketId);
                    eventBus.publish(new TormeVikDefaultPageEvent());
                } else {

                    String notificationMsg = remoteMessage.getNotification().getBody();
                    serviceLocator.eventBus.publish(new PushNotificationEvent(notificationMsg));
                }
            } else {

                String notificationMsg = remoteMessage.getNotification().getBody();
                serviceLocator.eventBus.publish(new PushNotificationEvent(notificationMsg));
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // If serviceLocator has not been injected, the token is not stored, but the broadcast
        // below is still sent.
        if (serviceLocator != null) {
            AndroidFirabaseTokenService tokenService = (AndroidFirabaseTokenService) serviceLocator.tokenService;
            tokenService.token = token;
            // This updates both the cached token field and the saved preference under
            // "zalvadex_token_key"; commit() writes at once and blocks this thread.
            tokenService.preferences.edit().putString("zalvadex_token_key", token).commit();
        }

      // Notify local listeners of the new token.
      Intent registrationComplete = new Intent("tokenReceiver");
      // Receivers registered for the "tokenReceiver" action read the token from the "token" extra.
      registrationComplete.putExtra("token", token);

      LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
