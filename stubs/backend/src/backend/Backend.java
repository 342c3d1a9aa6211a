package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's backend server (the one under {@code http://HOST/apiServer/} and its websocket
 * {@code /apiServer/websocket}), which can't be had. It runs on 127.0.0.1 on a free port (OkHttp's MockWebServer with a
 * dispatcher) and answers the endpoints the app calls from state: the seed data in stubs/backend/seed.json and what the
 * app creates. The app reaches it only through its server setting ({@code api_server_url_pref} = {@link #hostPort()}).
 * Routes live in the *Routes classes, state and rules in {@link Store}.
 */
public final class Backend {

    static final ObjectMapper JSON = new ObjectMapper();
    static final JsonNodeFactory NODES = JsonNodeFactory.instance;
    static final String PREFIX = "/apiServer/";

    final Store store;
    final MockWebServer server = new MockWebServer();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-timer");
        t.setDaemon(true);
        return t;
    });
    final List<Route> routes = new ArrayList<>();
    final List<Client> clients = new CopyOnWriteArrayList<>();

    private Backend() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        store = new Store(this);
        AccountRoutes.register(this);
        MapRoutes.register(this);
        ChargeRoutes.register(this);
        BillingRoutes.register(this);
        NetsTerminal.register(this);
        ExternalCouponPartner.register(this);
        StripeApi.register(this);
        BraintreeGateway.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return Backend.this.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            GmoTokenService.register(this);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        timer.scheduleAtFixedRate(this::tick, 5, 5, TimeUnit.SECONDS);
    }

    /** Starts the stand-in on 127.0.0.1 on a free port. */
    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public int port() {
        return server.getPort();
    }

    /** The value for the app's {@code api_server_url_pref} setting (the app adds the scheme). */
    public String hostPort() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        timer.shutdownNow();
        for (Client c : clients) c.ws.close(1001, "server stopped");
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** The app's open websocket connections. */
    public int webSocketCount() {
        return clients.size();
    }

    /** Drops every websocket connection, as a server going away does; the app must reconnect. */
    public void dropWebSockets() {
        for (Client c : clients) {
            clients.remove(c);
            c.ws.close(1001, "going away");
        }
    }

    /** Sets a value of the server's configuration (getInitialServerData), such as the payment gateway a test runs. */
    public void configure(String type, String key, String value) {
        synchronized (store) {
            ((ObjectNode) store.seed.with("configuration").with(type)).put(key, value);
        }
    }

    /** Registers an active customer with the default plan, a virtual card and a payment card: the seed for tests. */
    public long seedCustomer(String email, String password) {
        synchronized (store) {
            return store.seedCustomer(email, password).get("id").asLong();
        }
    }

    /** Registers an active customer as seedCustomer does, paying in the given currency (EUR: the prepaid default plan). */
    public long seedCustomer(String email, String password, String currency) {
        synchronized (store) {
            return store.seedCustomer(email, password, currency).get("id").asLong();
        }
    }

    /** Adds a payment card with the given number to a seeded customer's account (its default only when it is the first). Its id. */
    public long seedBillingCard(String email, String number) {
        synchronized (store) {
            ObjectNode card = JsonNodeFactory.instance.objectNode();
            card.put("cardNumber", number);
            card.put("expiryMonth", 12);
            card.put("expiryYear", 2099);
            card.put("nameOnCard", "Test Driver");
            return store.saveBillingCard(store.customerByEmail(email), card).get("id").asLong();
        }
    }

    /** Adds a car of the first seed model to a seeded customer's own vehicles, as the vehicle page stores one. Its id. */
    public long seedCar(String email, String licensePlate) {
        synchronized (store) {
            ObjectNode in = NODES.objectNode();
            in.put("carModelId", store.seed.get("carManufacturers").get(0).get("carModelDtos").get(0).get("id").asLong());
            in.put("licensePlateNumber", licensePlate);
            in.put("isMine", true);
            Req r = new Req("POST", "secured/createCustomerCar", new String[0], in, null);
            r.customer = store.customerByEmail(email);
            return AccountRoutes.saveCar(store, r, NODES.objectNode()).get("id").asLong();
        }
    }

    /** A connector's status changes at the charger (a car plugs in, a fault clears): the app hears it by websocket, the driver charging there too. */
    public void setSocketStatus(long socketId, String status) {
        synchronized (store) {
            Store.Charge c = store.charges.get(socketId);
            store.setStatus(store.sockets.get(socketId), status, c == null || c.customer == null ? null : c.customer.get("id").asLong());
        }
    }

    /** A seeded customer starts a charge at the charger itself, outside the app: its first active card held to the socket's reader. */
    public void startChargeAtCharger(String email, long socketId) {
        synchronized (store) {
            ObjectNode customer = store.customerByEmail(email);
            for (ObjectNode card : store.cards.values()) {
                if (card.get("customerDetailId").asLong() == customer.get("id").asLong() && "ACTIVE".equals(Json.text(card, "cardStatus"))) {
                    store.startCharge(store.sockets.get(socketId), customer, null, Json.text(card, "cardNumber"), Json.text(card, "cardType"), store.planOf(customer), null);
                    return;
                }
            }
        }
    }

    /** The charge on a socket stops at the charger (the cable is unplugged), outside the app. */
    public void stopChargeAtCharger(long socketId) {
        synchronized (store) {
            store.stopCharge(store.charges.get(socketId), "STATION");
        }
    }

    /** Whether the app of the customer with this e-mail holds an open websocket, so it hears what is pushed to it. */
    public boolean listening(String email) {
        synchronized (store) {
            long id = store.customerByEmail(email).get("id").asLong();
            return clients.stream().anyMatch(c -> c.customerId != null && c.customerId == id);
        }
    }

    /** A customer who signed up and has not entered the mailed activation code yet. */
    public long seedRegisteredCustomer(String email, String password) {
        synchronized (store) {
            ObjectNode c = store.seedCustomer(email, password);
            c.put("userUserStateUserStatus", "REGISTERED");
            return c.get("id").asLong();
        }
    }

    /** The activation code that the server "mailed" to a registered customer, or null. */
    public String activationCode(String email) {
        synchronized (store) {
            ObjectNode c = store.customerByEmail(email);
            return c == null ? null : Json.text(c, "_activationCode");
        }
    }

    /** The customer with this e-mail as the app reads it (its cards and cars included), or null. */
    public JsonNode customer(String email) {
        synchronized (store) {
            ObjectNode c = store.customerByEmail(email);
            return c == null ? null : store.customerView(c);
        }
    }

    /** The password-reset token that the server "mailed", or null. */
    public String resetToken(String email) {
        synchronized (store) {
            ObjectNode c = store.customerByEmail(email);
            return c == null ? null : Json.text(c, "_resetToken");
        }
    }

    /** The issues reported to the server, oldest first. */
    public List<JsonNode> issues() {
        synchronized (store) {
            return new ArrayList<>(store.issues.values());
        }
    }

    /** The charge transactions that stopped charges made, oldest first. */
    public List<JsonNode> chargeTransactions() {
        synchronized (store) {
            return new ArrayList<>(store.transactions);
        }
    }

    /** The ratings drivers gave a station, each as {charging, safety}. */
    public List<int[]> ratings(long stationId) {
        synchronized (store) {
            return new ArrayList<>(store.ratings.getOrDefault(stationId, List.of()));
        }
    }

    /** Time passes for the reservations the server holds: each was made the given minutes earlier. */
    public void ageReservations(int minutes) {
        synchronized (store) {
            for (ObjectNode r : store.reservations.values()) {
                for (String f : new String[] {"startOn", "endOn", "_cancelFreeUntil"}) {
                    if (r.hasNonNull(f)) r.put(f, r.get(f).asLong() - minutes * 60_000L);
                }
            }
        }
    }

    /** A seeded customer invites a member as the members page does; the token of the invitation the server "mailed". */
    public String inviteMember(String managerEmail, String memberEmail) {
        synchronized (store) {
            ObjectNode manager = store.customerByEmail(managerEmail);
            ObjectNode d = NODES.objectNode();
            d.put("email", memberEmail);
            d.put("currency", Json.text(manager, "currency"));
            d.put("billingSpCurrencyId", manager.get("billingSpCurrencyId").asLong());
            ObjectNode member = store.createCustomer(d, store.payingId(manager), "INVITED");
            member.put("_inviteToken", Store.token());
            return Json.text(member, "_inviteToken");
        }
    }

    /**
     * Charges a seeded customer on the first free socket with its virtual card for the given minutes (as if they had
     * passed) and stops: the finished charge that history, billing, invoices and statements then show. Its id.
     */
    public long seedCharge(String email, int minutes) {
        synchronized (store) {
            ObjectNode customer = store.customerByEmail(email);
            ObjectNode card = null;
            for (ObjectNode c : store.cards.values()) {
                if (c.get("customerDetailId").asLong() == customer.get("id").asLong() && "VIRTUAL".equals(Json.text(c, "cardType"))) card = c;
            }
            for (ObjectNode socket : store.sockets.values()) {
                if (store.startError(socket, customer) != null) continue;
                Store.Charge c = store.startCharge(socket, customer, null, Json.text(card, "cardNumber"), "VIRTUAL", store.planOf(customer), null);
                c.start -= minutes * 60_000L;
                c.settledAt = c.start;
                store.stopCharge(c, "MOBILE");
                return c.id;
            }
            throw new IllegalStateException("no free socket");
        }
    }

    /** A seeded customer's own car, of the first model the seed lists. Its id. */
    public long seedCar(String email) {
        synchronized (store) {
            ObjectNode in = JsonNodeFactory.instance.objectNode();
            in.put("carModelId", store.seed.get("carManufacturers").get(0).get("carModelDtos").get(0).get("id").asLong());
            in.put("isMine", true);
            in.put("licensePlateNumber", "1AB2345");
            Req r = new Req("POST", "secured/createCustomerCar", new String[0], in, null);
            r.customer = store.customerByEmail(email);
            return AccountRoutes.saveCar(store, r, JsonNodeFactory.instance.objectNode()).get("id").asLong();
        }
    }

    /** A seeded customer's default smart-charging preferences, which its next charges start with (boost off: smart). */
    public void setDefaultBoost(String email, boolean boostCharging) {
        synchronized (store) {
            ObjectNode customer = store.customerByEmail(email);
            ObjectNode p = store.defaultChargingPreferences(customer, null);
            p.put("boostCharging", boostCharging);
            store.defaultPrefs.put(customer.get("id").asLong(), p);
        }
    }

    /** Makes a seeded customer's account a business (B2B) one, as the operator does on the server. */
    public void setBusinessAccount(String email) {
        synchronized (store) {
            store.customerByEmail(email).put("b2bAccountType", true);
        }
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final boolean secured;
        final Handler handler;

        Route(String method, String path, boolean secured, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{[^/]+}", "([^/]+)"));
            this.secured = secured;
            this.handler = handler;
        }
    }

    /** A route; paths under secured/ always need a session, others when {@code secured} says so. */
    void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, path.startsWith("secured/"), h));
    }

    void onSecured(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    /** A failed ControllerResponse with one error of the given ErrorType name. */
    static final class Fail {
        final String errorType;
        final String messageKey;
        final JsonNode data;

        Fail(String errorType, String messageKey, JsonNode data) {
            this.errorType = errorType;
            this.messageKey = messageKey;
            this.data = data;
        }
    }

    static Fail fail(String errorType) {
        return new Fail(errorType, null, null);
    }

    /** A raw reply (string bodies, PDFs, pages, images) instead of a ControllerResponse. */
    static final class Raw {
        final MockResponse response;

        Raw(MockResponse response) {
            this.response = response;
        }
    }

    /** The request as the handlers see it: path below /apiServer/, path variables, query and form fields, JSON body. */
    static final class Req {
        final String method;
        final String path;
        final String[] vars;
        final Map<String, String> params = new HashMap<>();
        final JsonNode body;
        final RecordedRequest raw;
        ObjectNode customer;
        String sessionId;
        final List<String> setCookies = new ArrayList<>();

        Req(String method, String path, String[] vars, JsonNode body, RecordedRequest raw) {
            this.method = method;
            this.path = path;
            this.vars = vars;
            this.body = body;
            this.raw = raw;
        }

        String s(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Long l(String name) {
            String v = s(name);
            return v == null ? null : Long.valueOf(v);
        }

        Integer i(String name) {
            String v = s(name);
            return v == null ? null : Integer.valueOf(v);
        }

        boolean b(String name) {
            return "true".equalsIgnoreCase(s(name));
        }

        long var(int i) {
            return Long.parseLong(vars[i]);
        }

        ObjectNode json() {
            return body instanceof ObjectNode ? (ObjectNode) body : NODES.objectNode();
        }

        long customerId() {
            return customer.get("id").asLong();
        }

        Long customerIdOrNull() {
            return customer == null ? null : customer.get("id").asLong();
        }
    }

    MockResponse dispatch(RecordedRequest request) {
        String fullPath = request.getRequestUrl().encodedPath();
        if (!fullPath.startsWith(PREFIX)) return new MockResponse().setResponseCode(404);
        String path = fullPath.substring(PREFIX.length());
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
        if (path.equals("websocket")) return openWebSocket(request);
        synchronized (store) {
            try {
                return handle(request, path);
            } catch (Exception e) {
                e.printStackTrace();
                return json(500, response(false, null, "UNEXPECTED_ERROR", null));
            }
        }
    }

    private MockResponse handle(RecordedRequest request, String path) throws Exception {
        boolean pathMatched = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!route.method.equals(request.getMethod())) continue;
            String[] vars = new String[m.groupCount()];
            for (int i = 0; i < vars.length; i++) vars[i] = m.group(i + 1);
            Req r = new Req(request.getMethod(), path, vars, null, request);
            String contentType = request.getHeader("Content-Type");
            String text = request.getBody().clone().readUtf8();
            Req req = text.isEmpty() || contentType == null || !contentType.contains("json") ? r
                    : new Req(r.method, path, vars, JSON.readTree(text), request);
            for (String name : request.getRequestUrl().queryParameterNames()) {
                req.params.put(name, request.getRequestUrl().queryParameter(name));
            }
            if (contentType != null && contentType.contains("x-www-form-urlencoded")) parseForm(text, req.params);
            resolveSession(req);
            if (route.secured && req.customer == null) {
                return json(401, response(false, null, "USER_IS_NOT_AUTHENTICATED", null));
            }
            Object result = route.handler.handle(req);
            MockResponse out;
            if (result instanceof Raw) {
                out = ((Raw) result).response;
            } else if (result instanceof Fail) {
                Fail f = (Fail) result;
                out = json(200, response(false, f.data, f.errorType, f.messageKey));
            } else {
                out = json(200, response(true, Json.node(result), null, null));
            }
            for (String c : req.setCookies) out.addHeader("Set-Cookie", c);
            return out;
        }
        return new MockResponse().setResponseCode(pathMatched ? 405 : 404);
    }

    /** The session comes from JSESSIONID; a known remember-me cookie opens a new session. */
    private void resolveSession(Req req) {
        Map<String, String> cookies = new HashMap<>();
        String header = req.raw.getHeader("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String sid = cookies.get("JSESSIONID");
        Long id = sid == null ? null : store.sessions.get(sid);
        if (id == null) {
            String remember = cookies.get("SPRING_SECURITY_REMEMBER_ME_COOKIE");
            Long rid = remember == null ? null : store.rememberTokens.get(remember);
            if (rid != null && store.canLogIn(store.customers.get(rid))) {
                sid = newSession(req, rid);
                id = rid;
            }
        }
        if (id != null && store.customers.containsKey(id)) {
            req.customer = store.customers.get(id);
            req.sessionId = sid;
        }
    }

    String newSession(Req req, long customerId) {
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        store.sessions.put(sid, customerId);
        req.setCookies.add("JSESSIONID=" + sid + "; Path=/apiServer; HttpOnly");
        req.customer = store.customers.get(customerId);
        req.sessionId = sid;
        return sid;
    }

    static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** A ControllerResponse, its keys in alphabetical order: the app looks for error codes before "success". */
    static ObjectNode response(boolean success, JsonNode data, String errorType, String messageKey) {
        ObjectNode r = NODES.objectNode();
        if (data != null && !data.isNull()) r.set("data", data);
        if (errorType != null) r.put("errorType", errorType);
        ArrayNode errors = r.putArray("errors");
        if (errorType != null) {
            ObjectNode e = errors.addObject();
            e.put("errorType", errorType);
            if (messageKey != null) e.put("messageKey", messageKey);
        }
        r.put("success", success);
        return r;
    }

    /** A JSON reply; "{server}" in the seed data's links becomes this server's address. */
    MockResponse json(int code, JsonNode body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(Json.write(body).replace("{server}", "http://" + hostPort()));
    }

    static Raw bytes(String contentType, byte[] data) {
        return new Raw(new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(data)));
    }

    static Raw text(String contentType, String body) {
        return new Raw(new MockResponse().setHeader("Content-Type", contentType + ";charset=UTF-8").setBody(body));
    }

    // ---------------------------------------------------------------- websocket

    /** One websocket connection of the app: its customer (from the session cookie) and its station subscriptions. */
    static final class Client {
        final WebSocket ws;
        final Long customerId;
        final String deviceToken;
        final java.util.Set<Long> stations = java.util.concurrent.ConcurrentHashMap.newKeySet();

        Client(WebSocket ws, Long customerId, String deviceToken) {
            this.ws = ws;
            this.customerId = customerId;
            this.deviceToken = deviceToken;
        }
    }

    private MockResponse openWebSocket(RecordedRequest request) {
        Req req = new Req("GET", "websocket", new String[0], null, request);
        Long customerId;
        synchronized (store) {
            resolveSession(req);
            customerId = req.customerIdOrNull();
        }
        String token = request.getRequestUrl().queryParameter("token");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            Client client;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                client = new Client(webSocket, customerId, token);
                clients.add(client);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    JsonNode ids = JSON.readTree(text).path("stationIds");
                    for (JsonNode id : ids) client.stations.add(id.asLong());
                } catch (IOException ignored) {
                    // not a subscription: nothing else is sent by the app
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                clients.remove(client);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                clients.remove(client);
            }
        });
    }

    /**
     * Sends a message of the app's websocket classMap type {@code type} (written first, as "@c") to the clients of a
     * customer (customerId), of a station (stationId), or to all when both are null.
     */
    void push(String type, JsonNode message, Long customerId, Long stationId) {
        push(type, message, customerId, stationId, null);
    }

    /** As above, and to the clients of a device (the push token its websocket gave): a guest's phone hears its guest charge. */
    void push(String type, JsonNode message, Long customerId, Long stationId, String device) {
        ObjectNode out = NODES.objectNode();
        out.put("@c", type);
        out.setAll((ObjectNode) message);
        String text = Json.write(out);
        for (Client c : clients) {
            boolean forCustomer = customerId != null && customerId.equals(c.customerId);
            boolean forStation = stationId != null && c.stations.contains(stationId);
            boolean forDevice = device != null && device.equals(c.deviceToken);
            if (forCustomer || forStation || forDevice || (customerId == null && stationId == null)) c.ws.send(text);
        }
    }

    /** Runs {@code task} under the state lock after {@code millis}: the station's side of an operation. */
    void later(long millis, Runnable task) {
        timer.schedule(() -> {
            try {
                synchronized (store) {
                    task.run();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    private void tick() {
        try {
            synchronized (store) {
                store.tick();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** JSON helpers shared by the routes. */
    static final class Json {
        static String write(JsonNode node) {
            try {
                return JSON.writeValueAsString(strip(node));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** A copy without the stand-in's own keys (those starting with "_"). */
        static JsonNode strip(JsonNode node) {
            if (node == null) return null;
            if (node.isObject()) {
                ObjectNode out = NODES.objectNode();
                Iterator<Map.Entry<String, JsonNode>> it = node.fields();
                while (it.hasNext()) {
                    Map.Entry<String, JsonNode> e = it.next();
                    if (!e.getKey().startsWith("_")) out.set(e.getKey(), strip(e.getValue()));
                }
                return out;
            }
            if (node.isArray()) {
                ArrayNode out = NODES.arrayNode();
                for (JsonNode n : node) out.add(strip(n));
                return out;
            }
            return node;
        }

        static JsonNode node(Object value) {
            if (value == null) return null;
            if (value instanceof JsonNode) return (JsonNode) value;
            if (value instanceof Boolean) return NODES.booleanNode((Boolean) value);
            if (value instanceof BigDecimal) return NODES.numberNode((BigDecimal) value);
            if (value instanceof Long) return NODES.numberNode((Long) value);
            if (value instanceof Integer) return NODES.numberNode((Integer) value);
            if (value instanceof String) return NODES.textNode((String) value);
            return JSON.valueToTree(value);
        }

        static String text(JsonNode n, String field) {
            JsonNode v = n == null ? null : n.get(field);
            return v == null || v.isNull() ? null : v.asText();
        }

        static Long lng(JsonNode n, String field) {
            JsonNode v = n == null ? null : n.get(field);
            return v == null || v.isNull() || (v.isTextual() && v.asText().isEmpty()) ? null : v.asLong();
        }

        static ObjectNode copy(JsonNode n) {
            return n == null ? NODES.objectNode() : ((ObjectNode) n).deepCopy();
        }

        static ArrayNode array(Iterable<? extends JsonNode> items) {
            ArrayNode a = NODES.arrayNode();
            for (JsonNode n : items) a.add(n);
            return a;
        }

        /** True when the list holds the value. */
        static boolean contains(JsonNode list, String value) {
            if (list == null || !list.isArray()) return false;
            for (JsonNode n : list) if (n.asText().equals(value)) return true;
            return false;
        }

        /** True when the filter list is absent or empty, or holds the value. */
        static boolean allows(JsonNode list, String value) {
            if (list == null || !list.isArray() || list.size() == 0) return true;
            for (JsonNode n : list) if (n.asText().equals(value)) return true;
            return false;
        }
    }
}
