package app.listeners;

import app.websocket.WebSocketTask;

import com.zalvadex.mobile.android.core.service.AndroidWebSocketService;
import com.zalvadex.mobile.core.service.TokenService;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Hands a fetched push token to the websocket service, which opens its socket with it on the
 * service's executor, and passes a failed token fetch on to the target's failure listener.
 */
public final class AppCallbackAdapter implements TokenService.OnTokenReceivedListener, OnFailureListener {
    public final Object target;

    public AppCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onTokenReceived(String authToken) {
        AndroidWebSocketService service = (AndroidWebSocketService) target;
        service.executor.execute(new WebSocketTask(service, authToken, 0));
    }

    @Override
    public void onFailure(Exception e) {
        ((OnFailureListener) target).onFailure(e);
    }
}
