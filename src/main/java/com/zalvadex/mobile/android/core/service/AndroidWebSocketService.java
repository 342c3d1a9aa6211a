/*
 * Keeps a WebSocket connection to the API server open and restores it after it drops. connect()
 * asks the token service for a token, passing this service in an adapter as the listener, and
 * createSocket builds and opens a socket carrying that token, the session cookies and the app
 * version. Incoming text frames run as WebSocketTask jobs on a fixed thread pool. A lost
 * connection starts a timer that retries every 5.5 seconds until the socket is open, while bus
 * events for preference changes, API availability and app lifecycle trigger connects, disconnects
 * and resets. The socket, the reconnect timer and the dispatch queue are shared state guarded by
 * the service's own monitor, which ConnectionResetTask also takes.
 */
package com.zalvadex.mobile.android.core.service;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.callbacks.CommonUtils;

import app.listeners.AppCallbackAdapter;

import app.websocket.WebSocketTask;

import com.zalvadex.mobile.android.core.jms.DispatchQueue;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.PreferenceChangeEvent;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.event.service.WebSocketEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;
import com.zalvadex.mobile.core.model.api.message.AsyncOperationErrorMessage;
import com.zalvadex.mobile.core.model.api.message.AutoChargeEnrollmentStatusRejectMessage;
import com.zalvadex.mobile.core.model.api.message.BillingChargingEstimationMessage;
import com.zalvadex.mobile.core.model.api.message.CardEnrollmentMessage;
import com.zalvadex.mobile.core.model.api.message.CustomerDetailChargeEventDto;
import com.zalvadex.mobile.core.model.api.message.DriverBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.OtpBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.RefreshSiteMapDataDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SiteChargingQueueUpdateMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage;
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto;
import com.zalvadex.mobile.core.service.TokenService;
import com.zalvadex.mobile.core.service.WebSocketService;
import com.zalvadex.mobile.driver.core.model.WebSocketEventType;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketExtension;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.engio.mbassy.bus.MBassador;

public class AndroidWebSocketService extends WebSocketService {

    public static final String TAG = AndroidWebSocketService.class.getSimpleName();

    /**
     * Maps a type name string, such as "StationStatusSummaryDtoImp", to the message class
     * registered for it; being static, it is shared by all instances and each constructor call
     * puts the same entries again.
     */
    public static final HashMap<String, Class<?>> classMap = new HashMap<>();
    /**
     * Sizes the message pool: core and maximum thread counts both equal the available processor
     * count.
     */
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    public final MBassador eventBus;
    /**
     * Null after disconnect(); the reconnect timer replaces it with a recreated socket on each
     * retry.
     */
    public WebSocket socket;
    public final WebSocketAdapter listener;
    public final ThreadPoolExecutor executor;
    /**
     * Non-null only while a reconnect loop is running; onDisconnected checks it so that a second
     * timer is never started.
     */
    public Timer reconnectTimer;
    public DispatchQueue receiveQueue;
    /**
     * Created lazily by postToMessageQueue and reused afterwards.
     */
    public DispatchQueue dispatchQueue;

    public AndroidWebSocketService(MBassador eventBus) {

        classMap.put("RefreshSiteMapDataDtoMessageImp", RefreshSiteMapDataDtoMessage.class);
        classMap.put("AutoChargeEnrollmentStatusRejectMessageImp", AutoChargeEnrollmentStatusRejectMessage.class);
        classMap.put("StationStatusSummaryDtoImp", StationStatusSummaryDto.class);
        classMap.put("DriverBillingStopChargeDtoMessageImp", DriverBillingStopChargeDtoMessage.class);
        classMap.put("OtpBillingStopChargeDtoMessageImp", OtpBillingStopChargeDtoMessage.class);
        classMap.put("AutoChargeEnrollmentMessage", CardEnrollmentMessage.class);
        classMap.put("SocketReservationDtoMessageImp", SocketReservationDtoMessage.class);
        classMap.put("SocketReservationCanceledDtoMessageImp", SocketReservationCanceledDtoMessage.class);
        classMap.put("BillingChargingEstimationMessageImp", BillingChargingEstimationMessage.class);
        classMap.put("AsyncOperationErrorMessageImp", AsyncOperationErrorMessage.class);
        classMap.put("SiteChargingQueueUpdateMessage", SiteChargingQueueUpdateMessage.class);
        classMap.put("CustomerDetailChargeEventDtoImp", CustomerDetailChargeEventDto.class);

        // One adapter instance serves every socket this service creates; disconnect and
        // ConnectionResetTask remove it by identity before closing a socket so its reconnect loop
        // does not start.
        listener = new WebSocketAdapter() {
            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
                Log.d(TAG, "Connection lost.");
                // Retries the connection until the socket is open again
                synchronized (AndroidWebSocketService.this) {
                    // Repeated losses while a timer is already running add no further timer.
                    if (AndroidWebSocketService.this.reconnectTimer == null) {
                        AndroidWebSocketService.this.reconnectTimer = new Timer();
                        // Every 5.5 seconds, starting 5.5 seconds after the loss, the task does
                        // one of three things. It publishes SOCKET_RECONNECTED and stops itself,
                        // calls connect when there is no socket, or replaces the current socket
                        // through recreate() and calls connect() unless it is CONNECTING.
                        AndroidWebSocketService.this.reconnectTimer.scheduleAtFixedRate(new TimerTask() {
                            public final void run() {
                                synchronized (AndroidWebSocketService.this) {
                                    // disconnect() may clear the field while a run is already
                                    // waiting for the lock; returning then keeps a cancelled loop
                                    // from reconnecting.
                                    if (AndroidWebSocketService.this.reconnectTimer == null) { return; }
                                    if (AndroidWebSocketService.this.socket != null && AndroidWebSocketService.this.socket.isOpen()) {
                                        WebSocketEvent webSocketEvent = new WebSocketEvent();
                                        webSocketEvent.eventType = WebSocketEventType.SOCKET_RECONNECTED;
                                        AndroidWebSocketService.this.eventBus.publish(webSocketEvent);
                                        if (AndroidWebSocketService.this.reconnectTimer != null) {
                                            AndroidWebSocketService.this.reconnectTimer.cancel();
                                            if (AndroidWebSocketService.this.reconnectTimer != null)
                                            {
                                                AndroidWebSocketService.this.reconnectTimer.purge();
                                            }
                                            // Clearing the field lets the next loss start a fresh
                                            // timer.
                                            AndroidWebSocketService.this.reconnectTimer = null;
                                        }
                                    } else if (AndroidWebSocketService.this.socket == null) {
                                        // connect() is synchronized on the monitor already held
                                        // here, so this reentrant call goes straight through.
                                        AndroidWebSocketService.this.connect();
                                    } else {
                                        // A socket still CONNECTING is left alone so attempts are
                                        // not doubled; recreate() builds a new socket instance
                                        // with the old one's settings, which is then connected.
                                        if (AndroidWebSocketService.this.socket.getState() != WebSocketState.CONNECTING)
                                                try {
                                                    AndroidWebSocketService.this.socket = AndroidWebSocketService.this.socket.recreate();
                                                    // This blocks the timer thread while it holds the
                                                    // service lock, until the handshake succeeds or
                                                    // fails.
                                                    AndroidWebSocketService.this.socket.connect();
                                                } catch (IOException e) {
                                                    // A failed attempt is only printed; the timer keeps
                                                    // firing and tries again 5.5 seconds later.
                                                    e.printStackTrace();
                                                } catch (WebSocketException e) {
                                                    e.printStackTrace();
                                                }
                                    }
                                }
                            }
                        }, 5500L, 5500L);
                    }
                }
            }

            @Override
            public void onConnected(WebSocket socket, Map<String, List<String>> headers) {
                Log.d(TAG, "Status: Connected to " + socket.getURI().toString());
                // The list is empty, and sendStationSubscription sends nothing for an empty list,
                // so no frame goes out here.
                AndroidWebSocketService.this.sendStationSubscription(new ArrayList());
            }

            @Override
            public void onTextMessage(WebSocket websocket, String textMessage) {
                // Each text frame becomes a WebSocketTask on the pool, keeping the socket's
                // reading thread free; with more than one thread, tasks can finish in a different
                // order from the one in which frames arrived.
                AndroidWebSocketService.this.executor.execute(new WebSocketTask(AndroidWebSocketService.this, textMessage, 1));
            }
        };

        this.eventBus = eventBus;

        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past processorCount threads and the one-second keep-alive does not apply to core
        // threads.
        this.executor = new ThreadPoolExecutor(processorCount, processorCount, 1L, keepAliveUnit, new LinkedBlockingQueue());
        // Registers the three @Handler methods below with the bus; eventBus is assigned just
        // before because the handlers use it.
        this.eventBus.subscribe(this);
    }

    @Override
    public final synchronized void connect() {
        //implementing fetching token
        Log.d(TAG, "CONNECTING to  - " + this.buildServerUrl());
        // The token reaches the adapter either before fetchToken returns or later through a
        // Firebase task callback; connect() itself never assigns the socket.
        TokenService.OnTokenReceivedListener onTokenReceivedListener = new AppCallbackAdapter(this);
        ((AndroidFirabaseTokenService)this.tokenService).fetchToken(onTokenReceivedListener, null);
    }

    public final WebSocket createSocket(String server, String token){
        WebSocket socket = null;
        String url = CommonUtils.concat3(server, "?token=", token) + "&jsonTypes=None";

        // Removes every space in the whole URL, including any inside the server string or the
        // token.
        url = url.replaceAll(" ", "");
        try {
            WebSocketFactory factory = new WebSocketFactory();
            // With hostname verification on, a TLS certificate has to match the host in the URL.
            factory.setVerifyHostname(true);
            // Precondition: the default CookieHandler is a JEESessionCookieManager, and its cookie
            // getters are called on it below.
            JEESessionCookieManager cookieManager = (JEESessionCookieManager)CookieHandler.getDefault();
            // A connection attempt gives up after 5000 ms.
            factory.setConnectionTimeout(5000);
            String sessionId = cookieManager.getSessionCookie();
            String rememberMeToken = cookieManager.getRememberMeCookie();
            String clientVersion = this.preferencesService.getApplicationVersionName();

            socket =  factory.createSocket(url);
            socket.addListener(listener);
            socket.addExtension(WebSocketExtension.PERMESSAGE_DEFLATE);
            List<String> cookies = new ArrayList<>();
            // The cookies that exist are joined with "; " into one Cookie header; when there are
            // none, the header is left out.
            if (sessionId != null) cookies.add(sessionId);
            if (rememberMeToken != null) cookies.add(rememberMeToken);
            if (!cookies.isEmpty())
                socket.addHeader("Cookie", TextUtils.join("; ", cookies));
            if (clientVersion != null) socket.addHeader("X-APP-VERSION", clientVersion);

            // Sends a ping frame every 30000 ms while the socket is open.
            socket.setPingInterval(30000L);
            // connect() does the handshake synchronously; if it throws IOException or
            // WebSocketException, the error is printed and the method returns null.
            socket.connect();
            return socket;
        }
        catch (IOException e) { e.printStackTrace(); }
        catch (WebSocketException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Posts to a Handler on the queue's looper, so tasks run one at a time in posting order on
     * that one thread; the queue starts on first use.
     */
    public final synchronized void postToMessageQueue(Runnable task) {
        if (this.dispatchQueue == null) {
            this.dispatchQueue = new DispatchQueue("MessageDispatchQueue");
            this.dispatchQueue.start();
            // Creating the handler under the service lock means no other caller can see the queue
            // before its handler is set.
            this.dispatchQueue.handler = new Handler(this.dispatchQueue.getLooper());
        }
        Handler handler = this.dispatchQueue.handler;
        if (handler != null) {
            handler.post(task);
        }
    }

    @Override
    public final synchronized void disconnect() {
        // The timer is cancelled first so the reconnect loop cannot answer the close below.
        if (this.reconnectTimer != null) {
            this.reconnectTimer.cancel();
            this.reconnectTimer = null;
        }
        // With no socket, only the timer is stopped.
        if (this.socket == null) { return; }
        // Removing the shared listener before disconnecting keeps its onDisconnected from starting
        // a new reconnect timer for this deliberate close.
        this.socket.removeListener(this.listener);
        this.socket.disconnect();
        // A logging-only listener takes its place, so the close is still reported in the log.
        this.socket.addListener(new WebSocketAdapter() {
            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
                Log.d(TAG, "Socket disconnected by client");
            }

        });
        // The reconnect timer was cancelled above, so the cleared field does not trigger a reconnect.
        this.socket = null;

    }

    public final String buildServerUrl() {
        String baseUrl = this.apiService.buildBaseUrl();
        // The cast requires the preferences service to be the Android system implementation.
        boolean isSslOn = ((AndroidSystemPreferencesService)this.preferencesService).isSslEnabled();
        baseUrl = baseUrl.replace("http://", "").replace("https://", "");
        baseUrl = isSslOn ? "wss://" + baseUrl : "ws://" + baseUrl;
        baseUrl = CommonUtils.concat(baseUrl, "/apiServer/websocket");
        return baseUrl;
    }

    public final void sendStationSubscription(ArrayList stations) {
        // Sends a JSON object with a single stationIds entry, and only for a non-empty list over
        // an open socket; otherwise nothing is sent. A serialisation error is printed and the
        // message is dropped.
        if(!stations.isEmpty() && this.socket != null && this.socket.isOpen()){
            ObjectMapper mapper = this.apiService.objectMapper;
            HashMap object = new HashMap();
            object.put("stationIds", stations);
            try {
                this.socket.sendText(mapper.writeValueAsString(object));
            } catch (JsonProcessingException e) { e.printStackTrace(); }

        }

    }

    @net.engio.mbassy.listener.Handler
    public void onPreferenceChange(PreferenceChangeEvent preferenceChangeEvent) {
        // Reconnects after a change to one of the three server URL keys, but only when a socket
        // exists and is not open; with no socket, or an open one, the change is ignored.
        if (this.socket != null && !this.socket.isOpen()) {
            switch (preferenceChangeEvent.key) {
                case "api_server_custom_url_pref":
                case "api_server_use_custom_url_pref":
                case "api_server_url_pref":
                    this.connect();
                    return;
                default: {
                    return;
                }
            }
        }
    }

    @net.engio.mbassy.listener.Handler
    public void onApiServiceEvent(ApiServiceEvent apiServiceEvent) {
        // On API_ONLINE an open socket is closed first, which also stops any reconnect timer, and
        // then connect() runs in either case; other event types are ignored.
        if (apiServiceEvent.eventType == ApiServiceEventType.API_ONLINE) {
            if (this.socket != null && this.socket.isOpen()) {
                this.disconnect();
            }
            this.connect();
        }
    }

    @net.engio.mbassy.listener.Handler
    public void onApplicationEvent(ApplicationEvent applicationEvent) {
        Log.d(TAG, "" + applicationEvent.type);
        // Dispatches on the application event type
        switch (applicationEvent.type) {
            default: {
                break;
            }
            // APPLICATION_DESTROY closes an open socket and otherwise does nothing.
            case APPLICATION_DESTROY: {
                if (this.socket != null && this.socket.isOpen()) {
                    this.disconnect();
                    break;
                }
                break;
            }
            // APPLICATION_RESUME connects unless the socket is already open.
            case APPLICATION_RESUME: {
                if (this.socket != null && this.socket.isOpen()) break;
                this.connect();
                break;
            }
            // APPLICATION_DATA_FETCHED logs the configuration page event and restarts an open
            // connection on a separate thread, because ConnectionResetTask waits for the service
            // lock. Otherwise it connects directly.
            case APPLICATION_DATA_FETCHED: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.load_configuration_page_show);
                if (this.socket != null && this.socket.isOpen()) {
                    new Thread(new ConnectionResetTask(this)).start();
                    break;
                }
                // Reached when no socket is open; a reconnect timer, if one is running, keeps
                // going alongside this connect.
                this.connect();
            }
        }
    }

}
