package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Calendar;

import javax.crypto.Cipher;

/**
 * Stand-in for GMO's card token service ({@code ext/api/credit/getToken}), the provider's server that the app's direct
 * tokenisation posts to, here under {@code /apiServer/gmo/}; the configuration's clearingHouseUrl points at it and its
 * clearingHouseAppOriginKey is the public half of this service's key. It checks the shop (clearingHousePaypageId) and
 * key hash (clearingHouseProgramKey), decrypts the card, checks number (Luhn), expiry and security code, and answers a
 * token or GMO's error code.
 */
final class GmoTokenService {
    private GmoTokenService() {
    }

    static void register(Backend b) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        ObjectNode billing = (ObjectNode) b.store.seed.with("configuration").with("INTERNAL_BILLING_SERVER");
        billing.put("clearingHouseUrl", "http://" + b.hostPort() + Backend.PREFIX + "gmo/");
        billing.put("clearingHouseAppOriginKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));

        b.on("POST", "gmo/ext/api/credit/getToken", r -> {
            JsonNode config = b.store.seed.at("/configuration/INTERNAL_BILLING_SERVER");
            if (!config.path("clearingHousePaypageId").asText().equals(r.s("ShopID"))
                    || !config.path("clearingHouseProgramKey").asText().equals(r.s("KeyHash"))) {
                return answer("160", null);
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            JsonNode card = Backend.JSON.readTree(new String(cipher.doFinal(Base64.getMimeDecoder().decode(r.s("Encrypted"))), StandardCharsets.UTF_8));
            String number = card.path("cardNo").asText();
            String expire = card.path("expire").asText();
            if (!NetsTerminal.luhn(number)) return answer("100", null);
            if (!expire.matches("\\d{6}") || NetsTerminal.expired(Integer.parseInt(expire.substring(4)), Integer.parseInt(expire.substring(0, 4)))) {
                return answer("110", null);
            }
            if (!card.path("securityCode").asText().matches("\\d{3,4}")) return answer("121", null);
            ObjectNode token = Backend.NODES.objectNode();
            token.putArray("token").add("gmo_" + Store.token());
            token.put("maskedCardNo", "*".repeat(number.length() - 4) + number.substring(number.length() - 4));
            token.put("isSecurityCodeSet", true);
            Calendar expiry = Calendar.getInstance();
            expiry.add(Calendar.MINUTE, 30);
            token.put("toBeExpiredAt", String.valueOf(expiry.getTimeInMillis()));
            return answer("000", token);
        });
    }

    private static Backend.Raw answer(String resultCode, ObjectNode tokenObject) throws Exception {
        ObjectNode out = Backend.NODES.objectNode();
        out.putArray("resultCode").add(resultCode);
        if (tokenObject != null) out.set("tokenObject", tokenObject);
        return Backend.text("application/json", Backend.JSON.writeValueAsString(out));
    }
}
