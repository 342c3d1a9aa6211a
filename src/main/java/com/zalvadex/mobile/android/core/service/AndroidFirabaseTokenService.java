/*
 * Hands a push-messaging token to a listener, taken from memory, from stored preferences, or
 * fetched from Firebase Messaging.
 */
package com.zalvadex.mobile.android.core.service;

import app.callbacks.CallbackAdapter;

import app.listeners.AppCallbackAdapter;

import app.map.DispatchingCallback;

import android.content.SharedPreferences;

import com.zalvadex.mobile.core.service.TokenService;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class AndroidFirabaseTokenService implements TokenService {

    /**
     * Must be set before fetchToken, which reads it on every call.
     */
    public SharedPreferences preferences;
    public String token;
    private static final String ZALVADEX_TOKEN_KEY = "zalvadex_token_key";

    public final void fetchToken(OnTokenReceivedListener listener, DispatchingCallback callback) {
        // Firebase is asked only when neither the field nor the stored preference holds a token.
        if (this.token == null && !this.preferences.contains(ZALVADEX_TOKEN_KEY)) {
            Task<String> task = FirebaseMessaging.getInstance().getToken();
            // A task that has already succeeded delivers its result synchronously; otherwise the
            // listeners attached below deliver it later.
            if (task.isSuccessful()) {
                listener.onTokenReceived(task.getResult());
            } else {
                task.addOnSuccessListener(new CallbackAdapter(22, this, listener));
                // With a null callback, a failed fetch reports nothing.
                if (callback != null)
                    task.addOnFailureListener(new AppCallbackAdapter(callback));
            }

        } else {
            // The in-memory token wins over the stored one, and the stored lookup falls back to
            // null.
            String token = this.token;
            listener.onTokenReceived(token == null ? this.preferences.getString(ZALVADEX_TOKEN_KEY, null) : token);
        }
    }

}
