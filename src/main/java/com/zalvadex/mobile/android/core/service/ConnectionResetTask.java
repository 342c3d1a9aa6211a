/*
 * Restarts the web socket service's connection from its own thread. Holding the service lock, it
 * swaps the shared listener for one that calls connect() once the old socket has closed, then
 * disconnects that socket, or connects at once when there is no socket.
 */
package com.zalvadex.mobile.android.core.service;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

public final class ConnectionResetTask implements Runnable {
    public final AndroidWebSocketService service;

    public ConnectionResetTask(AndroidWebSocketService service) {
        this.service = service;
    }

    public final void run() {
        synchronized (this.service) {
            if (this.service.socket != null) {
                // Removing the shared listener keeps its reconnect timer from starting for this
                // deliberate close.
                this.service.socket.removeListener(this.service.listener);
                // Reconnects once the old socket has disconnected
                this.service.socket.addListener(new WebSocketAdapter(){
                    @Override
                    public final void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
                        // connect() takes the service lock, so if it fires while run() still holds
                        // the lock, it waits until run() releases it.
                        service.connect();
                    }
                });

                this.service.socket.disconnect();
            } else {
                this.service.connect();
            }
        }
    }
}
