/*
 * Fetches the Adyen payment-method list for a customer from the backend, parses it into a
 * PaymentMethodsApiResponse and launches Adyen Drop-in with it. The lateinit collaborators must be
 * injected before requestPaymentMethods runs, and dropInLauncher must be set before Drop-in
 * starts, because startDropIn reads both from the service instance. The companion holds shared
 * maps: one picks the Drop-in service class for an Action, the other overrides the shopper locale
 * by language. It also holds helpers that build a masked card DTO and a browser-info JSON, which
 * the Drop-in services reuse. Every failure path ends in errorCallback.onPaymentError, and some
 * also show a toast.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebSettings
import androidx.activity.result.ActivityResultLauncher
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.core.Environment
import com.adyen.checkout.core.exception.CheckoutException
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInConfiguration
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity
import com.zalvadex.mobile.android.driver.activity.PaymentPageErrorCallback
import com.zalvadex.mobile.core.client.PaymentMethodsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.util.HashMap
import java.util.Locale

class AdyenGatewayService {

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException, so the injector must set all three before the first
     * request.
     */
    lateinit var displayFactory: ApplicationDisplayFactory
    /**
     * The success callback writes this field and startDropIn reads it, so Drop-in always shows the
     * list from the latest successful request.
     */
    var paymentMethodsApiResponse: PaymentMethodsApiResponse? = null
    /**
     * Passed unchanged to DropIn.startPayment, so Drop-in results come back through this launcher.
     */
    var dropInLauncher: ActivityResultLauncher<Intent>? = null
    lateinit var configurationManager: ConfigurationManager
    lateinit var paymentMethodsApi: PaymentMethodsApi

    /**
     * Returns at once after enqueueing the request. A non-empty body is parsed and opens Drop-in.
     * A network failure, an empty body or malformed JSON each call errorCallback once.
     */
    fun requestPaymentMethods(action: Action, activity: AdyenPaymentPageActivity, customerId: String?, currency: Currency, paymentReference: String?, stationSocketId: Long?, errorCallback: PaymentPageErrorCallback) {
        val pageCallback = object : ZalvadexCallback<String>() {
            override fun onFailure(e: Throwable?, response: Response<*>?) {
                errorCallback.onPaymentError()
            }

            override fun success(all: String?, response: Response<*>?) {
                try {
                    // A null or empty body is treated like a failed request rather than an empty
                    // method list.
                    if (!all.isNullOrEmpty()) {
                        paymentMethodsApiResponse = PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(all))
                        startDropIn(this@AdyenGatewayService, action, activity, errorCallback)
                    } else {
                        errorCallback.onPaymentError()
                    }
                } catch (n: JSONException) {
                    Log.e("AdyenGService", "Payment methods", n)
                    n.printStackTrace()
                    errorCallback.onPaymentError()
                }
            }
        }
        val call = paymentMethodsApi.paymentMethodsApiService.getAdyenPaymentMethods(customerId, currency, paymentReference, stationSocketId)
        paymentMethodsApi.enqueue(call, pageCallback)
    }

    /**
     * Used as the key into actionClasses, so it decides which Drop-in service class handles the
     * submission.
     */
    enum class Action {
        METHOD,
        REGISTER,
        OTP
    }

    companion object {
        /**
         * Must be filled before startDropIn. An Action with no entry passes null as the service
         * class to DropIn.startPayment.
         */
        val actionClasses = HashMap<Action, Class<*>>()
        /**
         * Keyed by the language code from Locale.getLanguage. For example, an entry for "de"
         * replaces the German device locale as the shopper locale.
         */
        val localeOverrides = HashMap<String, Locale>()

        /**
         * Never throws on bad input. Unparseable JSON gives a null object, and a missing
         * "holderName" gives null, so "{}" yields a DTO with no name on card but with "{}" as its
         * token.
         */
        fun createCardDto(context: Context, paymentMethodJson: String): InternalBillingCardDto {
            val json = try {
                JSONObject(paymentMethodJson)
            } catch (n: JSONException) {
                n.printStackTrace()
                null
            }
            val holderName = try {
                json?.getString("holderName")
            } catch (n: JSONException) {
                n.printStackTrace()
                null
            }
            return InternalBillingCardDto().apply {
                isManagedByExternalGateway = true
                // The number is a masked placeholder, and the actual card details travel only in
                // token as the serialized Adyen JSON.
                cardNumber = "XXXX XXXX XXXX XXXX"
                nameOnCard = holderName
                token = paymentMethodJson
                browserInfo = browserInfo(context)
            }
        }

        /**
         * Resolves the locale, environment and client key, builds the card and Drop-in
         * configurations, starts Drop-in and then dismisses the progress indicator. A
         * CheckoutException or NullPointerException shows a toast and calls errorCallback instead.
         */
        fun startDropIn(service: AdyenGatewayService, action: Action, activity: AdyenPaymentPageActivity, errorCallback: PaymentPageErrorCallback) {
            val locale = if (localeOverrides.containsKey(Locale.getDefault().language)) localeOverrides[Locale.getDefault().language]
            else Locale.getDefault()
            // A null locale stops before Drop-in starts, with the same toast and error callback as
            // a checkout failure.
            if (locale == null) {
                (service.displayFactory as AndroidApplicationDisplayFactory).showLongToastResId(R.string.error_type_PAYMENT_NOT_EXISTS)
                errorCallback.onPaymentError()
                return
            }
            val sandbox = service.configurationManager.isClearingHouseSandbox
            // The client key comes from the INTERNAL_BILLING_SERVER configuration, and the same
            // key is used for both the card and the Drop-in configuration.
            val clientKey = service.configurationManager.getString(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHousePaypageId")
            try {
                // The sandbox flag picks the test environment, and any other value picks the
                // European live environment.
                val environment = if (sandbox) Environment.TEST else Environment.EUROPE
                val cardConfiguration = CardConfiguration.Builder(environment, clientKey)
                    .setShowStorePaymentField(false)
                    .setHolderNameRequired(true)
                    .build()
                val back = Intent(activity, AdyenPaymentPageActivity::class.java)
                back.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                val config = DropInConfiguration.Builder(environment, clientKey)
                    .setShopperLocale(locale)
                    // The card configuration applies to "scheme", Adyen's payment-method type for
                    // cards.
                    .addCardConfiguration(cardConfiguration)
                    .build()
                DropIn.startPayment(activity, service.dropInLauncher, service.paymentMethodsApiResponse,
                        config, actionClasses[action])
                (service.displayFactory as AndroidApplicationDisplayFactory).dismissProgress()
            } catch (c: CheckoutException) {
                c.printStackTrace()
                (service.displayFactory as AndroidApplicationDisplayFactory).showLongToastResId(R.string.error_type_PAYMENT_NOT_EXISTS)
                errorCallback.onPaymentError()
            } catch (n: NullPointerException) {
                n.printStackTrace()
                (service.displayFactory as AndroidApplicationDisplayFactory).showLongToastResId(R.string.error_type_PAYMENT_NOT_EXISTS)
                errorCallback.onPaymentError()
            }
        }

        /**
         * Builds a JSON string with the user agent and accept header. If put fails, the error is
         * logged and whatever was added so far is returned, which may be "{}".
         */
        fun browserInfo(context: Context): String {
            val info = JSONObject()
            try {
                info.put("userAgent", WebSettings.getDefaultUserAgent(context))
                info.put("acceptHeader", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8")
            } catch (n: JSONException) {
                Log.e("AdyenGService", "Browser info", n)
            }
            return info.toString()
        }
    }
}
