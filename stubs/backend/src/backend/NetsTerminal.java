package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Calendar;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the Nets (Netaxept) payment terminal ({@code terminal/default.aspx}), the provider's server that the
 * app's in-tree card SDK posts a card to, here under {@code /apiServer/nets/}. It checks that the transaction was
 * registered (clearingHouse/NETS_NETAXEPT/paymentMethods) and that the card is valid (Luhn sum, expiry not past), keeps
 * the card for the transaction, and sends the buyer back to the transaction's return address with responseCode=OK, as
 * the terminal does; a refused card gets a page whose address names the error.
 */
final class NetsTerminal {
    private NetsTerminal() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("POST", "nets/terminal/default.aspx", r -> {
            ObjectNode transaction = s.netsTransactions.get(r.s("transactionId"));
            if (transaction == null || !transaction.path("merchantId").asText().equals(r.s("merchantId"))) {
                return refused(b, "Unknown transaction");
            }
            String pan = r.s("pan") == null ? "" : r.s("pan").replaceAll("\\s", "");
            String expiry = r.s("expiryDate") == null ? "" : r.s("expiryDate");
            if (!luhn(pan)) return refused(b, "Invalid card number");
            if (!expiry.matches("\\d{4}") || expired(Integer.parseInt(expiry.substring(0, 2)), 2000 + Integer.parseInt(expiry.substring(2)))) {
                return refused(b, "Invalid expiry date");
            }
            ObjectNode card = Backend.NODES.objectNode();
            card.put("cardNumber", "XXXX XXXX XXXX " + pan.substring(pan.length() - 4));
            card.put("cardType", pan.startsWith("4") ? "VISA" : pan.startsWith("5") ? "MASTERCARD" : "BANKCARD");
            card.put("expiryMonth", Integer.parseInt(expiry.substring(0, 2)));
            card.put("expiryYear", 2000 + Integer.parseInt(expiry.substring(2)));
            card.put("token", r.s("transactionId"));
            card.put("managedByExternalGateway", true);
            s.clearingHouseCards.put(r.s("transactionId"), card);
            return new Backend.Raw(new MockResponse().setResponseCode(302)
                    .setHeader("Location", transaction.get("redirectUrl").asText() + "&responseCode=OK"));
        });
    }

    private static Backend.Raw refused(Backend b, String error) {
        return new Backend.Raw(new MockResponse().setResponseCode(200)
                .setBody("http://" + b.hostPort() + Backend.PREFIX + "nets/terminal/default.aspx?error=" + error.replace(' ', '+')));
    }

    static boolean luhn(String pan) {
        if (!pan.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    static boolean expired(int month, int year) {
        Calendar now = Calendar.getInstance();
        return month < 1 || month > 12 || year < now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1);
    }
}
