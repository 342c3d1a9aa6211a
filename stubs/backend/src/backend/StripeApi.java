package backend;

import backend.Backend.Json;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.stripe.android.core.networking.ConnectionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for Stripe's API ({@code https://api.stripe.com/v1/}), the provider's server that Stripe's SDK confirms and
 * reads the app's setup intents with, here under {@code /apiServer/stripe/}: the SDK's connection setting
 * ({@code ConnectionFactory.Default.connectionOpener}) sends its requests here over plain HTTP. A setup intent is the
 * one the server made for the app (clearingHouse/STRIPE/paymentMethods); its confirmation checks the client secret and
 * the card (Luhn sum, expiry), and a valid card becomes the intent's payment method. Other calls (analytics, fraud
 * signals, the card widget's brand choice) are not found.
 */
final class StripeApi {
    private StripeApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        ConnectionFactory.Default.INSTANCE.setConnectionOpener((request, apply) -> {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(request.getUrl()
                        .replaceFirst("^https://[^/?]+/?", "http://" + b.hostPort() + Backend.PREFIX + "stripe/")).openConnection();
                apply.invoke(http, request);
                return new Plain(http);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        b.on("POST", "stripe/v1/setup_intents/{id}/confirm", r -> {
            ObjectNode intent = intent(s, r);
            if (intent == null) return error(404, "invalid_request_error", "resource_missing", "No such setupintent");
            String number = r.s("payment_method_data[card][number]");
            if (number == null || !NetsTerminal.luhn(number)) return error(402, "card_error", "incorrect_number", "Your card number is incorrect.");
            if (NetsTerminal.expired(Integer.parseInt(r.params.getOrDefault("payment_method_data[card][exp_month]", "0")),
                    Integer.parseInt(r.params.getOrDefault("payment_method_data[card][exp_year]", "0")))) {
                return error(402, "card_error", "expired_card", "Your card has expired.");
            }
            intent.put("_stripePaymentMethod", "pm_" + Store.token());
            return setupIntent(r, intent);
        });
        b.on("GET", "stripe/v1/setup_intents/{id}", r -> {
            ObjectNode intent = intent(s, r);
            return intent == null ? error(404, "invalid_request_error", "resource_missing", "No such setupintent") : setupIntent(r, intent);
        });
    }

    /** The session that the server's setup intent seti_REF belongs to, when the client secret is the intent's. */
    private static ObjectNode intent(Store s, Backend.Req r) {
        String id = r.vars[0];
        String secret = r.s("client_secret");
        return secret != null && secret.startsWith(id + "_secret_") ? s.clearingHouseCards.get(id.substring("seti_".length())) : null;
    }

    private static Backend.Raw setupIntent(Backend.Req r, ObjectNode intent) {
        ObjectNode d = Backend.NODES.objectNode();
        d.put("id", r.vars[0]);
        d.put("object", "setup_intent");
        d.put("client_secret", r.s("client_secret"));
        d.put("created", System.currentTimeMillis() / 1000);
        d.put("livemode", false);
        d.putArray("payment_method_types").add("card");
        d.put("usage", "off_session");
        d.put("status", intent.has("_stripePaymentMethod") ? "succeeded" : "requires_payment_method");
        d.put("payment_method", Json.text(intent, "_stripePaymentMethod"));
        return Backend.text("application/json", Json.write(d));
    }

    private static Backend.Raw error(int code, String type, String errorCode, String message) {
        ObjectNode e = Backend.NODES.objectNode();
        ObjectNode error = e.putObject("error");
        error.put("type", type);
        error.put("code", errorCode);
        error.put("message", message);
        return new Backend.Raw(new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(Json.write(e)));
    }

    /** The HTTPS connection that Stripe's SDK takes, carrying its request to this stand-in over plain HTTP. */
    private static final class Plain extends HttpsURLConnection {
        private final HttpURLConnection http;

        Plain(HttpURLConnection http) {
            super(http.getURL());
            this.http = http;
        }

        @Override
        public void connect() throws IOException {
            http.connect();
        }

        @Override
        public void disconnect() {
            http.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public int getResponseCode() throws IOException {
            return http.getResponseCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return http.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return http.getErrorStream();
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            return http.getHeaderFields();
        }

        @Override
        public String getCipherSuite() {
            return null;
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            return null;
        }
    }
}
