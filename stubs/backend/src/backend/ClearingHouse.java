package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Backend stand-in (stubs/backend): the clearing-house pages that the app's payment WebView loads
 * ({@code /apiServer/clearingHouseIFrame}). The outer page holds the form the app submits into its iframe and the
 * {@code tokenUid} the app polls {@code checkResponseToken} with; the iframe shows a card form whose card, once valid,
 * is kept under that uid.
 */
final class ClearingHouse {

    private ClearingHouse() {
    }

    static String page(String uid, String currency) {
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'></head><body>"
                + "<form id='externalPaymentForm' method='post' action='/apiServer/clearingHouseIFrame/form' target='externalPaymentIFrame'>"
                + "<input type='hidden' name='uid' value='" + escape(uid) + "'/><input type='hidden' name='currency' value='" + escape(currency) + "'/></form>"
                + "<input type='hidden' id='tokenUid' value='" + escape(uid) + "'/>"
                + "<iframe id='externalPaymentIFrame' name='externalPaymentIFrame' style='border:0;width:100%;height:420px'></iframe></body></html>";
    }

    static String form(String uid) {
        return "<!DOCTYPE html><html><body><form method='post' action='/apiServer/clearingHouseIFrame/card'>"
                + "<input type='hidden' name='uid' value='" + escape(uid) + "'/>"
                + "<p><label>Card number <input name='cardNumber' inputmode='numeric' autocomplete='cc-number'/></label></p>"
                + "<p><label>Month <input name='expiryMonth' size='2'/></label> <label>Year <input name='expiryYear' size='4'/></label></p>"
                + "<p><label>Name on card <input name='nameOnCard'/></label></p>"
                + "<p><button type='submit'>Save card</button></p></form></body></html>";
    }

    static String result(String uid, String error) {
        return error == null ? "<!DOCTYPE html><html><body><p>Card saved.</p></body></html>"
                : "<!DOCTYPE html><html><body><p>" + error + "</p></body></html>" + form(uid).substring("<!DOCTYPE html>".length());
    }

    /** Why a card is refused (an ErrorType name), or null: the number must pass the Luhn check and the card must not be expired. */
    static String cardError(ObjectNode card) {
        String digits = card.path("cardNumber").asText("").replaceAll("\\D", "");
        if (!NetsTerminal.luhn(digits)) return "INVALID_CREDIT_CARD_NUMBER";
        int year = card.path("expiryYear").asInt(0);
        if (NetsTerminal.expired(card.path("expiryMonth").asInt(0), year < 100 ? year + 2000 : year)) return "CREDIT_CARD_IS_EXPIRED";
        return card.path("nameOnCard").asText("").isBlank() ? "VALIDATION_FAILED" : null;
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;");
    }
}
