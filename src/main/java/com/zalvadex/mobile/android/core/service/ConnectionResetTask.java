package com.zalvadex.mobile.android.core.service;

import com.neovisionaries.ws.client.WebSocketAdapter;

/**
 * Resets the service connection under the service lock; with no socket it connects straight away.
 */
public final class ConnectionResetTask implements Runnable {
    public final AndroidWebSocketService service;

    public ConnectionResetTask(AndroidWebSocketService service) {
        this.service = service;
    }

    public final void run() {
        synchronized (this.service) {
            if (this.service.socket != null) {
                this.service.socket.m(this.service.listener);
                // Reconnects once the old socket has disconnected
                this.service.socket.c(new WebSocketAdapter(){
                    @Override
                    public final void a() {
                        service.connect();
                    }
                });

                // The close starts only after the reconnect listener is attached, so its
                // notification is not missed.
                this.service.socket.g();
            } else {
                this.service.connect();
            }
        }
    }
}
