package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for Braintree's client API, the provider's server that Braintree's drop-in reads its configuration from and
 * tokenises the card entered in it with, here under {@code /apiServer/braintree/}: the client token that the server
 * hands the app (clearingHouse/BRAIN_TREE/paymentMethods) names it as the configuration's address. It offers cards
 * (no PayPal, Venmo, Google Pay or 3-D Secure), keeps no vaulted payment methods, and checks a card (Luhn sum, expiry)
 * before it answers the card's nonce with its brand, last digits, expiry and holder; a refused card gets Braintree's
 * validation error.
 */
final class BraintreeGateway {
    private BraintreeGateway() {
    }

    /** The client token for a gateway session: its fingerprint and the address of this stand-in's configuration. */
    static String clientToken(Backend b, String ref) {
        ObjectNode token = Backend.NODES.objectNode();
        token.put("version", 2);
        token.put("authorizationFingerprint", ref);
        token.put("configUrl", "http://" + b.hostPort() + Backend.PREFIX + "braintree/configuration");
        return Base64.getEncoder().encodeToString(Backend.Json.write(token).getBytes(StandardCharsets.UTF_8));
    }

    static void register(Backend b) {
        b.on("GET", "braintree/configuration", r -> {
            ObjectNode c = Backend.NODES.objectNode();
            c.put("clientApiUrl", "http://" + b.hostPort() + Backend.PREFIX + "braintree");
            c.put("environment", "sandbox");
            c.put("merchantId", "evdriver");
            c.putArray("challenges").add("cvv");
            c.putObject("creditCards").putArray("supportedCardTypes").add("Visa").add("MasterCard");
            return answer(200, c);
        });
        b.on("GET", "braintree/v1/payment_methods", r -> {
            ObjectNode none = Backend.NODES.objectNode();
            none.putArray("paymentMethods");
            return answer(200, none);
        });
        b.on("POST", "braintree/v1/payment_methods/credit_cards", r -> {
            JsonNode card = r.json().path("creditCard");
            String number = card.path("number").asText("");
            String month = card.path("expirationMonth").asText("0");
            String year = card.path("expirationYear").asText("0").replaceFirst("^(\\d\\d)$", "20$1");
            if (!NetsTerminal.luhn(number) || !month.matches("\\d{1,2}") || !year.matches("\\d{4}")
                    || NetsTerminal.expired(Integer.parseInt(month), Integer.parseInt(year))) {
                ObjectNode error = Backend.NODES.objectNode();
                error.putObject("error").put("message", "Credit card is invalid");
                ObjectNode field = error.putArray("fieldErrors").addObject();
                field.put("field", "creditCard");
                ObjectNode reason = field.putArray("fieldErrors").addObject();
                reason.put("field", NetsTerminal.luhn(number) ? "expirationDate" : "number");
                reason.put("message", NetsTerminal.luhn(number) ? "Expiration date is invalid" : "Credit card number is invalid");
                return answer(422, error);
            }
            String last = number.substring(number.length() - 4);
            ObjectNode out = Backend.NODES.objectNode();
            ObjectNode nonce = out.putArray("creditCards").addObject();
            nonce.put("nonce", Store.token());
            nonce.put("type", "CreditCard");
            nonce.put("description", "ending in " + last.substring(2));
            ObjectNode details = nonce.putObject("details");
            details.put("cardType", number.startsWith("4") ? "Visa" : "MasterCard");
            details.put("lastTwo", last.substring(2));
            details.put("lastFour", last);
            details.put("bin", number.substring(0, 6));
            details.put("expirationMonth", month);
            details.put("expirationYear", year);
            details.put("cardholderName", card.path("cardholderName").asText(""));
            return answer(201, out);
        });
    }

    private static Backend.Raw answer(int code, ObjectNode body) {
        return new Backend.Raw(new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(Backend.Json.write(body)));
    }
}
