/*
 * Obtains a payment token for a billing card from the external gateway chosen in configuration,
 * and reports it through one of two GatewayCallback instances. processPayment reads the gateway
 * type and settings from configManager and then takes one of three paths. It runs a Kushki
 * tokenization on an AsyncTask, tokenizes with a GMO gateway over a freshly built Retrofit client,
 * or answers at once with a random UUID for the ZALVADEX and DUMMY types. contextRef is read only
 * on the GMO error path, to localize error names, and configManager must be set before
 * processPayment is called.
 */
package com.zalvadex.mobile.android.driver.service.payment;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvadex.mobile.android.paymentMethods.gmo.AndroidGmoCallback;
import com.zalvadex.mobile.android.paymentMethods.gmo.GmoApi;
import com.zalvadex.mobile.android.paymentMethods.gmo.GmoPaymentGateway;
import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kushkipagos.android.Card;
import com.kushkipagos.android.Kushki;
import com.kushkipagos.android.KushkiEnvironment;
import com.kushkipagos.android.KushkiException;
import com.kushkipagos.android.Transaction;

import java.lang.ref.WeakReference;
import java.util.UUID;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class PaymentGatewayService {
    // <editor-fold defaultstate="collapsed" desc="Attributes">

    public WeakReference<Context> contextRef;
    /**
     * Supplies the gateway type, the sandbox flag and the INTERNAL_BILLING_SERVER clearing-house
     * settings; processPayment dereferences it first.
     */
    public ConfigurationManager configManager;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Public Methods">

    /**
     * Process payment and perform callbacks
     *
     */
    public final void processPayment(final InternalBillingCardDto dto, final GatewayCallback successCallback, final GatewayCallback failureCallback) {
        ExternalPaymentGatewayType gatewayType = configManager.getExternalPaymentGatewayType();
        // Timing differs by case: Kushki reports later from onPostExecute, ZALVADEX and DUMMY
        // report before processPayment returns, and GMO reports whenever tokenize invokes its
        // callback.
        switch (gatewayType) {
            case KUSHKI: {
                Boolean clearingHouseSandbox = configManager.isClearingHouseSandbox();
                final String merchantId = configManager.getString(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseMerchantId");
                final String currency = dto.getCurrency().getIsoCode();
                // The sandbox flag selects the TESTING environment; otherwise PRODUCTION is used.
                final KushkiEnvironment environment = clearingHouseSandbox ? KushkiEnvironment.TESTING : KushkiEnvironment.PRODUCTION;
                final Kushki kushki = new Kushki(merchantId, currency, environment);
                String expYear = dto.getExpYear().toString();
                // Kushki receives a two-digit year, so 2027 becomes "27", while a year already
                // stored as 27 is kept unchanged.
                if (expYear.length() > 2) {
                    expYear = expYear.substring(2);
                }
                final Card card = new Card(dto.getNameOnCard(), dto.getCardNumber(), dto.getCvv(), dto.getExpMonth().toString(), expYear);
                KushkiAsyncRequest request = new KushkiAsyncRequest();
                request.kushki = kushki;
                request.card = card;
                request.successCallback = successCallback;
                request.failureCallback = failureCallback;
                // execute runs doInBackground on a worker thread and then onPostExecute on the
                // main thread, which is where the callbacks fire.
                request.execute();
                break;
            }

            case ZALVADEX:
            case DUMMY:
                // No network call is made: the success callback synchronously receives a fresh
                // random UUID string as the token.
                successCallback.onResult(UUID.randomUUID().toString());
                break;

            case GMO: {
                ConfigurationParamType configurationParamType = ConfigurationParamType.INTERNAL_BILLING_SERVER;
                // All four GMO settings come from the INTERNAL_BILLING_SERVER parameter group. The
                // URL becomes the Retrofit base URL, and the other three fill the gateway's shop
                // id, key hash and public key.
                String clearingHouseUrl = configManager.getString(configurationParamType, "clearingHouseUrl");
                String clearingHouseProgramKey = configManager.getString(configurationParamType, "clearingHouseProgramKey");
                String clearingHousePaypageId = configManager.getString(configurationParamType, "clearingHousePaypageId");
                String clearingHouseAppOriginKey = configManager.getString(configurationParamType, "clearingHouseAppOriginKey");

                GmoPaymentGateway gmoPaymentGateway = new GmoPaymentGateway();
                gmoPaymentGateway.mShopID = clearingHousePaypageId;
                gmoPaymentGateway.mKeyHash = clearingHouseProgramKey;
                gmoPaymentGateway.mPublicKey = clearingHouseAppOriginKey;
                // A new Retrofit client and a new OkHttp client are built for every GMO payment,
                // with Jackson converting request and response bodies.
                gmoPaymentGateway.mApi = new Retrofit.Builder().baseUrl(clearingHouseUrl)
                                                                 .addConverterFactory(new JacksonConverterFactory(new ObjectMapper()))
                                                                 .client(new OkHttpClient.Builder().build())
                                                                 .build()
                                                                 .create(GmoApi.class);

                gmoPaymentGateway.tokenize(dto, new AndroidGmoCallback() {
                    @Override
                    public void onSuccess(String occ) {
                        successCallback.onResult(occ);
                    }

                    @Override
                    public void onError(String error) {
                        // A non-empty error is read as an ErrorType constant name and replaced by
                        // its localized text. If the context has been collected, or the error is
                        // null or empty, the error is forwarded unchanged.
                        if (contextRef.get() != null && error != null && !error.isEmpty()) {
                            error = EnumUtil.getLocalizedName(contextRef.get(), ErrorType.valueOf(error));
                        }
                        failureCallback.onResult(error);
                    }
                });
                break;
            }

            // Any other gateway type returns without calling either callback.
            default:
                break;
        }
    }

    // </editor-fold>


    public static class KushkiAsyncRequest extends AsyncTask<Void, Void, Boolean> {
        // <editor-fold defaultstate="collapsed" desc="Attributes">

        public Kushki kushki;
        public Card card;
        /**
         * Called from onPostExecute: successCallback receives the token, and failureCallback
         * receives the error text.
         */
        public GatewayCallback successCallback, failureCallback;
        /**
         * Written in doInBackground and read in onPostExecute. It holds the token on success;
         * otherwise it holds an error text or null.
         */
        public String result;

        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Overridden Methods">

        @Override
        public final Boolean doInBackground(Void... voids) {
            try {
                Transaction transaction = kushki.createTransaction(card);
                String message = transaction.getMessage();
                String token = transaction.getToken();
                // Success needs both the transaction's success flag and a non-empty token; a
                // successful transaction without a token falls through to the error handling
                // below.
                if (transaction.isSuccessful() && ObjUtil.isNotEmpty(token)) {
                    result = token;
                    return true;
                }
                else if (transaction.getCode().equals("017")) {
                    result = ErrorType.INVALID_CARD.name();
                } else {
                    // A message containing "timeout" yields a null result, which the callback
                    // contract allows for errors; any other message is passed through unchanged.
                    if (message.contains("timeout")) {
                        result = null;
                    } else {
                        result = message;
                    }
                }
            } catch (KushkiException e) {
                // A thrown KushkiException becomes a failure that carries its localized message.
                result = e.getLocalizedMessage();
            }
            return false;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Runs on the main thread and unboxes the Boolean returned by doInBackground to choose
            // which callback to call.
            if (success) {
                successCallback.onResult(this.result);
            }
            else {
                failureCallback.onResult(this.result);
            }
        }

        // </editor-fold>
    }

    /**
     * A single method serves both outcomes, so the caller tells success from failure by which
     * instance is invoked.
     */
    public interface GatewayCallback {
        /**
         * Callback for processPayment
         * @param result of the processPayment. On success, the payment token. Otherwise, an error message, which may be null
         */
        void onResult(String result);
    }
}
