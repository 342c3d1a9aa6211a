/*
 * Runs a Stripe card setup in three steps: getStripeClientSecret asks the backend for a client
 * secret and customer id, confirmSetupIntent confirms a setup intent for the entered card, and
 * onSetupResult reads the outcome and passes "paymentMethodId|customerId" to the caller. The
 * backend reply reaches StripeGatewayCallback instances that are given this service. The confirm
 * and result steps read the public fields setupIntentSecret, customerId and stripe, so those must
 * be filled between the first step and the later ones. A progress display is shown at the start of
 * each request and is dismissed on the error paths.
 */
package com.zalvadex.mobile.android.paymentMethods.stripe

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.core.client.PaymentMethodsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.core.exception.StripeException
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import payment.stripe.StripeGatewayCallback
import retrofit2.Response

class StripeGatewayService {

    /**
     * Plain Java field; it must be non-null before getStripeClientSecret runs, because that method
     * dereferences it with !!.
     */
    @JvmField
    var context: Context? = null
    /**
     * Each lateinit dependency must be assigned before use; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serviceProviderManager: ServiceProviderManager
    lateinit var authenticationService: AuthenticationService
    lateinit var applicationDisplayFactory: ApplicationDisplayFactory
    lateinit var customerBillingAccountService: CustomerBillingAccountService
    lateinit var customerRegistrationService: CustomerRegistrationService
    lateinit var configurationManager: ConfigurationManager
    lateinit var paymentMethodsApi: PaymentMethodsApi

    /**
     * Used to confirm the setup intent; while it is null an empty secret is sent.
     */
    var setupIntentSecret: String? = null
    /**
     * Appended after '|' in the payment data; a null here appears as the text null in the result.
     */
    var customerId: String? = null

    /**
     * Both confirmSetupIntent and onSetupResult call it through a safe call, so while it is null
     * neither does any Stripe work.
     */
    var stripe: Stripe? = null

    /**
     * Makes sure PaymentConfiguration.init runs only once per service instance, on the first
     * getStripeClientSecret call.
     */
    var paymentConfigured: Boolean = false

    /**
     * Wraps the card with empty billing details and starts confirmation; Stripe delivers the
     * outcome through the activity result, which is handed to onSetupResult.
     */
    fun confirmSetupIntent(activity: FragmentActivity, card: PaymentMethodCreateParams.Card) {
        val paymentMethodParams = PaymentMethodCreateParams.create(
            card,
            PaymentMethod.BillingDetails.Builder().build()
        )
        val confirmParams = ConfirmSetupIntentParams.create(paymentMethodParams, setupIntentSecret ?: "")
        stripe?.confirmSetupIntent(activity, confirmParams)

        (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissAndShowProgress(activity)
    }

    /**
     * Shows progress, wires the listeners, initialises Stripe lazily with a key from
     * configuration, then enqueues the backend request whose reply drives the listeners.
     */
    fun getStripeClientSecret(
        customerRef: String,
        currency: Currency,
        billingInit: String?,
        planId: Long?
    ) {
        (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissAndShowProgress(context!!)

        // All three listeners are separate StripeGatewayCallback instances that are each bound to
        // this service.
        val callback: SimpleApiCallback<StripePaymentMethodsData> =
            SimpleApiCallback<StripePaymentMethodsData>(context)
        callback.onSuccessListener = StripeGatewayCallback(this)
        callback.onCompleteListener = StripeGatewayCallback(this)
        callback.onErrorListener = StripeGatewayCallback(this)

        // The publishable key comes from the internal billing server configuration, and the init
        // must happen before any Stripe call is made.
        if (!paymentConfigured) {
            val stripeKey =
                configurationManager.getString(
                    ConfigurationParamType.INTERNAL_BILLING_SERVER,
                    "clearingHousePaypageId"
                )
            PaymentConfiguration.init(context!!, stripeKey)
            paymentConfigured = true
        }

        // Every branch ends with notifyComplete, so the listeners see one outcome and then
        // completion.
        val retrofitCallback: ZalvadexCallback<String> =
            object : ZalvadexCallback<String>() {
                override fun onFailure(t: Throwable?, response: Response<*>?) {
                    // A transport or HTTP failure becomes a generic unexpected error with an empty
                    // message.
                    callback.notifyError(ErrorType.UNEXPECTED_ERROR, "")
                    callback.notifyComplete()
                }

                override fun success(clientSecret: String?, response: Response<*>?) {
                    // The response holds the client secret and the customer id separated by '|'
                    val split: Array<String>? = clientSecret?.split("|")?.toTypedArray()
                    // The rule is at least two '|'-separated parts, and only the first two are
                    // kept: "a|b" and "a|b|c" both give clientSecret "a" and customerId "b".
                    if (split != null && split.size > 1) {
                        val data = StripePaymentMethodsData(split[0] ?: "", split[1] ?: "")
                        callback.notifySuccess(data)
                        callback.notifyComplete()
                    } else {
                        // Reached on a null body or a reply with no '|', such as "abc", which
                        // splits into a single part.
                        callback.notifyError(ErrorType.UNEXPECTED_ERROR, "")
                        callback.notifyComplete()
                    }
                }
            }

        // Only builds the call; the request is sent when it is enqueued below.
        val call =
            paymentMethodsApi.paymentMethodsApiService.getStripePaymentMethods(customerRef, currency, billingInit, planId)

        paymentMethodsApi.enqueue(call, retrofitCallback)

        callback.showProgress()
    }

    /**
     * Passes the request code and intent to Stripe, which decides whether they hold a setup result
     * and then calls back with an error or the resolved intent.
     */
    fun onSetupResult(requestCode: Int, data: Intent?, readyCallback: OnPaymentMethodReady) {
        stripe?.onSetupResult(requestCode, data, object : ApiResultCallback<SetupIntentResult> {
            override fun onError(e: Exception) {
                // Shows the exception's own message when it has text, otherwise the generic error
                // resource; in both cases the progress display is dismissed.
                if (!e.getLocalizedMessage().isNullOrBlank()) {
                    (applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(e.localizedMessage)
                } else {
                    (applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToastResId(R.string.error_type_UNEXPECTED_ERROR)
                }
                (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
            }

            override fun onSuccess(result: SetupIntentResult) {
                val setupIntent: SetupIntent = result.intent
                val status = setupIntent.status
                // Succeeded yields payment data, RequiresPaymentMethod means the card was rejected
                // (authorization-failed message), and any other status is reported as unexpected.
                if (status === StripeIntent.Status.Succeeded) {
                    // A missing payment method id becomes empty, so with id "pm_1" and customer
                    // "cus_9" the result is "pm_1|cus_9", the same '|' layout that the backend
                    // reply uses.
                    var paymentData: String = setupIntent.paymentMethodId.orEmpty()
                    paymentData += "|$customerId"
                    readyCallback.onPaymentMethodReady(paymentData)
                } else if (status === StripeIntent.Status.RequiresPaymentMethod) {
                    (applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToastResId(R.string.error_type_AUTHORIZATION_FAILED)
                    (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                } else {
                    (applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToastResId(R.string.error_type_UNEXPECTED_ERROR)
                    (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                }
            }
        })
    }
}
