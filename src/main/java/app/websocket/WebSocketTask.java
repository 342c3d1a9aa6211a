/*
 * Runs one of two WebSocket jobs on the service, chosen by type. Type 0 builds the server URL and
 * stores a new socket created from it and the payload. Any other type reads the payload's "@c"
 * tag, finds a matching registered class, deserializes the payload into it, and posts publishing
 * of the result to the service's message queue. Both jobs lock on the service instance, so socket
 * replacement and message parsing never run at the same time.
 */
package app.websocket;


import com.zalvadex.mobile.android.core.service.AndroidWebSocketService;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebSocketTask implements Runnable {
    public final AndroidWebSocketService service;
    public final String payload;
    public final int type;

    public WebSocketTask(AndroidWebSocketService service, String payload, int type) {
        this.type = type;
        this.service = service;
        this.payload = payload;
    }

    public void run() {
        switch (this.type){
            case 0:
                AndroidWebSocketService socketService = this.service;
                String payload = this.payload;
                HashMap<String, Class<?>> hashMap = AndroidWebSocketService.classMap;
                // The URL is built before the lock is taken, so only the socket assignment is
                // serialized.
                String server = socketService.buildServerUrl();
                synchronized (socketService) {
                    socketService.socket = socketService.createSocket(server, payload);
                }
                return;
            default:
                AndroidWebSocketService socketService2 = this.service;
                String payload2 = this.payload;
                HashMap<String, Class<?>> hashMap2 = AndroidWebSocketService.classMap;
                synchronized (socketService2) {
                    try {
                        Class<?> cls = null;
                        // Resolve the target class from the payload's "@c" type tag
                        Matcher matcher = Pattern.compile("\"@c\":\"(.*?)\",\"").matcher(payload2);
                        // The non-greedy group ends at the first "," after the tag, so a tag must
                        // be followed by another string field, as in {"@c":"Foo","x":"1"} giving
                        // Foo; when "@c" is the last field, nothing matches and the message is
                        // dropped.
                        if (matcher.find()) {
                            String group = matcher.group(1);
                            if (!group.isEmpty()) {
                                // The tag is looked up first as a map key; on a miss, each
                                // registered class is compared by its full name.
                                cls = (Class<?>) AndroidWebSocketService.classMap.get(group);
                                if (cls == null) {
                                    for (Class<?> registered : AndroidWebSocketService.classMap.values()) {
                                        if (registered != null && registered.getName().equals(group)) {
                                            cls = registered;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // An unmatched or empty tag leaves cls null, and the message is silently
                        // ignored.
                        if(cls != null) {
                            Object message = socketService2.apiService.objectMapper.readValue(payload2, cls);
                            // Publishing is queued instead of run here, so event handlers do not
                            // run while the service lock is held.
                            socketService2.postToMessageQueue(() -> socketService2.eventBus.publish(message));
                        }
                    } catch (IOException e2) {
                        // Parse failures that arise as IOException are printed and the message is
                        // dropped; other runtime exceptions propagate out of run.
                        e2.printStackTrace();
                    }
                }
        }
    }
}
