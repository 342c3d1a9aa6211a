/*
 * Turns a billing card into a payment token without blocking the caller. tokenize copies the
 * gateway's API, shop ID, key hash and public key into a new GmoTask and starts it. In the
 * background the task serializes the card to JSON, RSA-encrypts it, posts it through GmoApi and
 * maps the reply's first result code to an error name. onPostExecute then makes exactly one
 * callback call: an empty string sends the saved token to onSuccess, and null or any other string
 * goes to onError.
 */
package com.zalvadex.mobile.android.paymentMethods.gmo;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.zalvadex.mobile.android.paymentMethods.gmo.model.GmoRequest;
import com.zalvadex.mobile.android.paymentMethods.gmo.model.GmoResponse;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The four public fields must be set before tokenize runs; they are read only then and copied into
 * each task, so later changes do not reach a running task.
 */
public class GmoPaymentGateway {
    public GmoApi mApi;
    public String mShopID;
    public String mKeyHash;
    public String mPublicKey;

    /**
     * Static nested class, so a task keeps no reference to its gateway; tokenize fills the fields
     * before execute, and the String result is the status that onPostExecute consumes.
     */
    @SuppressLint("StaticFieldLeak")
    public static class GmoTask extends AsyncTask<InternalBillingCardDto, Void, String> {
        /**
         * Written in doInBackground only on success and read in onPostExecute; AsyncTask makes
         * writes done in the background visible when onPostExecute runs.
         */
        public String token;
        public GmoApi api;
        public AndroidGmoCallback callback;
        public String shopId;
        public String keyHash;
        public String publicKey;

        /**
         * Builds the card JSON, decodes the key and encrypts it as a single RSA block with PKCS#1
         * v1.5 padding. Every checked exception propagates, and doInBackground turns any failure
         * into a null result.
         */
        @NonNull
        public String encryptCard(InternalBillingCardDto inputCard) throws InvalidKeyException,
                                                                          NoSuchAlgorithmException,
                                                                          InvalidKeySpecException,
                                                                          BadPaddingException,
                                                                          IllegalBlockSizeException,
                                                                          NoSuchPaddingException {
            Map<String, String> card = new HashMap<>();
            // Trimming and removing spaces turns " 1234 5678 " into "12345678"; other separators,
            // such as dashes, are kept.
            card.put("cardNo", inputCard.getCardNumber().trim().replaceAll(" ", ""));
            // Appends the month to the year and zero-pads it only when it is below 10: year 27
            // with month 3 gives "2703", and with month 11 gives "2711".
            card.put("expire", inputCard.getExpYear() + ((inputCard.getExpMonth() < 10) ? "0" : "") + inputCard.getExpMonth());
            card.put("securityCode", inputCard.getCvv());
            card.put("holderName", inputCard.getNameOnCard());
            card.put("tokenNumber", "1");
            JSONObject whatToEncrypt = new JSONObject(card);

            // A malformed Base64 key makes decode throw IllegalArgumentException, which is not in
            // the throws list but is still caught by doInBackground's catch of Exception.
            byte[] keyByteArray = Base64.decode(publicKey.getBytes(), Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyByteArray);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(keySpec);

            // get an RSA cipher object
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding limits the plaintext to the key length in bytes minus 11, e.g. 245
            // bytes for a 2048-bit key, so any field added to the map counts against that limit; a
            // longer JSON makes doFinal throw IllegalBlockSizeException. getBytes uses the
            // platform charset, which is UTF-8 on Android.
            byte[] innerRawEncrypted = cipher.doFinal(whatToEncrypt.toString().getBytes());
            return Base64.encodeToString(innerRawEncrypted, Base64.DEFAULT);
        }

        /**
         * Returns null when encryption fails or the HTTP reply is unsuccessful or has no body, and
         * an empty string on success. It returns "NETWORK_ERROR" when the call throws IOException,
         * and otherwise an error name derived from the result code.
         */
        @Override
        public String doInBackground(InternalBillingCardDto... inputCards) {
            String result;
            InternalBillingCardDto inputCard = inputCards[0];
            String encrypted;
            try {
                encrypted = encryptCard(inputCard);
            } catch (Exception ex) {
                return null;
            }

            GmoRequest gmoRequest = new GmoRequest(encrypted, shopId, keyHash);
            // Arguments are picked by field name because GmoRequest's constructor and requestToken
            // take shopId and keyHash in opposite orders.
            Call<GmoResponse> getTokenCall = api.requestToken(gmoRequest.encrypted, gmoRequest.keyHash, gmoRequest.shopId);
            GmoResponse geoTokenResponse;
            try {
                // execute blocks until the reply arrives, which works only because doInBackground
                // runs off the main thread.
                Response<GmoResponse> response = getTokenCall.execute();
                // isSuccessful on the raw response means a 2xx status; a failing status or a
                // missing body makes the result null, which becomes onError(null).
                if (response != null && response.raw().isSuccessful() && response.body() != null) {
                    geoTokenResponse = response.body();
                    String errorCode = geoTokenResponse.getResultCode()[0];
                    int errorType;
                    // First step: map the service's result code to an internal number, e.g. "131"
                    // becomes 7; any code not listed becomes -1.
                    switch (errorCode) {
                        case "000":
                            errorType = 0;//Success
                            break;
                        case "100":
                            errorType = 1;
                            break;
                        case "101":
                            errorType = 2;
                            break;
                        case "102":
                            errorType = 3;
                            break;
                        case "110":
                            errorType = 9;
                            break;
                        case "111":
                            errorType = 10;
                            break;
                        case "112":
                            errorType = 11;
                            break;
                        case "113":
                            errorType = 12;
                            break;
                        case "121":
                            errorType = 20;
                            break;
                        case "122":
                            errorType = 21;
                            break;
                        case "131":
                            errorType = 7;
                            break;
                        case "132":
                            errorType = 8;
                            break;
                        case "150":
                            errorType = 4;
                            break;
                        case "160":
                            errorType = 13;
                            break;
                        case "161":
                            errorType = 14;
                            break;
                        case "162":
                            errorType = 15;
                            break;
                        case "170":
                            errorType = 17;
                            break;
                        case "180":
                            errorType = 16;
                            break;
                        case "190":
                            errorType = 5;
                            break;
                        case "191":
                            errorType = 6;
                            break;
                        case "501":
                            errorType = 22;
                            break;
                        case "502":
                            errorType = 23;
                            break;
                        case "511":
                            errorType = 24;
                            break;
                        case "512":
                            errorType = 25;
                            break;
                        case "521":
                            errorType = 26;
                            break;
                        case "522":
                            errorType = 27;
                            break;
                        case "531":
                            errorType = 28;
                            break;
                        case "541":
                            errorType = 29;
                            break;
                        case "552":
                            errorType = 18;
                            break;
                        case "553":
                            errorType = 19;
                            break;
                        case "901":
                            errorType = 30;
                            break;
                        default:
                            errorType = -1;

                    }
                    // Second step: group the internal numbers into error names. Continuing the
                    // example, 7 yields "BILLING_GATEWAY_INVALID_NAME_ON_CARD", and -1 falls
                    // through to "UNEXPECTED_ERROR".
                    switch (errorType) {
                        case 0://Success
                            // The token travels through the field, and the empty string is only
                            // the success marker; the token is null when the reply has no token
                            // object or an empty token array.
                            token = geoTokenResponse.getToken();
                            result = "";
                            break;
                        case 1://Invalid credit card number
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            result = "INVALID_CREDIT_CARD_NUMBER";
                            break;
                        case 7:
                        case 8:
                            result = "BILLING_GATEWAY_INVALID_NAME_ON_CARD";
                            break;
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            result = "BILLING_GATEWAY_INVALID_EXPIRATION_DATE";
                            break;
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            result = "BILLING_GATEWAY_INVALID_PAY_PAGE_REGISTRATION_ID";
                            break;
                        case 20:
                        case 21:
                            result = "INVALID_CVV_NUMBER";
                            break;
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                            result = "INVALID_CURRENCY";
                            break;
                        case 30:
                            result = "BILLING_GATEWAY_PROCESSING_NETWORK_UNAVAILABLE";
                            break;
                        default:
                            result = "UNEXPECTED_ERROR";
                            break;
                    }
                } else result = null;
            } catch (IOException e) {
                result = "NETWORK_ERROR";
            }

            return result;
        }

        @Override
        public void onPostExecute(String errorCode) {
            if (errorCode == null) {
                callback.onError(null);
            } else if (errorCode.isEmpty()) {
                callback.onSuccess(token);
                super.onPostExecute(errorCode);
            } else {
                callback.onError(errorCode);
                super.onPostExecute(errorCode);
            }
        }
    }

    /**
     * Must be called on the main thread, as AsyncTask.execute requires. Each call builds a new
     * task because an AsyncTask instance can run only once, and with the default executor tasks
     * from several calls run one after another.
     */
    public final void tokenize(InternalBillingCardDto card, AndroidGmoCallback callback) {

        GmoTask task = new GmoTask();
        task.api = mApi;
        task.shopId = mShopID;
        task.keyHash = mKeyHash;
        task.publicKey = mPublicKey;
        task.callback = callback;

        task.execute(card);
    }


}
