/*
 * Fetches a customer's Nets payment method data from the server and uses it to start the Nets PiA
 * card tokenization screen. The screen's ProcessResult is then turned into a billing card or an
 * error. obtainComponent stores the caller's callback in netsPaymentCallback, and handleResult
 * later reports to that same callback. So obtainComponent must run first, and
 * cardPaymentActivityLauncher must be assigned before the fetch succeeds. Each path shown calls
 * notifyComplete after its success or error, closing the showProgress begun at the start.
 */
package com.zalvadex.mobile.android.paymentMethods.nets

import android.net.Uri
import android.util.Pair
import androidx.activity.result.ActivityResultLauncher
import com.zalvadex.mobile.core.client.PaymentMethodsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.NetsPaymentMethodDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import eu.nets.pia.PiaSDK
import eu.nets.pia.ProcessResult
import eu.nets.pia.card.CardProcess
import eu.nets.pia.card.CardTokenizationRegistration
import eu.nets.pia.card.TransactionCallback
import eu.nets.pia.wallets.PaymentProcess
import retrofit2.Response
import javax.inject.Inject

class NetsGatewayService {
    /**
     * Filled in by dependency injection; obtainComponent uses it to fetch and enqueue the Nets
     * request.
     */
    @Inject
    lateinit var paymentMethodsApi: PaymentMethodsApi

    /**
     * Read only to choose the PiA TEST or PROD environment.
     */
    @Inject
    lateinit var configurationManager: ConfigurationManager

    /**
     * Must be set by the owning screen before obtainComponent succeeds, since
     * startCardProcessActivity uses it.
     */
    lateinit var cardPaymentActivityLauncher: ActivityResultLauncher<*>
    /**
     * Holds the callback of the latest obtainComponent call; a second call replaces it, and
     * handleResult reports to whichever is current.
     */
    lateinit var netsPaymentCallback: SimpleApiCallback<*>

    fun obtainComponent(customerId: String, currency: Currency, countryIso2: String, id: Long?, callback: SimpleApiCallback<*>) {
        netsPaymentCallback = callback
        callback.showProgress()
        // The request runs asynchronously; the PiA screen is only launched from the success
        // branch.
        paymentMethodsApi.enqueue<NetsPaymentMethodDto>(paymentMethodsApi.paymentMethodsApiService.getNetsPaymentMethods(customerId, currency, countryIso2, id), object : ZalvadexCallback<NetsPaymentMethodDto>() {
            override fun onFailure(throwable: Throwable, response: Response<*>) {
                netsPaymentCallback.notifyError(ErrorType.BILLING_GATEWAY_SYSTEM_ERROR, "")
                netsPaymentCallback.notifyComplete()
            }

            override fun success(netsPaymentMethodDto: NetsPaymentMethodDto?, response: Response<*>) {
                if (netsPaymentMethodDto != null) {
                    // The merchant ID falls back to an empty string when absent.
                    // isClearingHouseSandbox switches PiA to its TEST environment.
                    val mTokenization: CardProcess.CardTokenization = PaymentProcess.cardTokenization(
                        Pair.create(netsPaymentMethodDto.merchantId ?: "",
                            if (configurationManager.isClearingHouseSandbox) PiaSDK.Environment.TEST else PiaSDK.Environment.PROD
                        ),
                        setOf(),
                        object : CardTokenizationRegistration {
                            // No further server call is made here: the transaction ID and redirect
                            // URL from the earlier response are handed back on a new thread, with
                            // an empty ID when transactionId is null.
                            override fun registerPayment(callbackWithTransaction: TransactionCallback) {
                                val t: Thread = object : Thread() {
                                    override fun run() {
                                        val token = netsPaymentMethodDto.transactionId ?: ""

                                        callbackWithTransaction.successWithTransactionIDAndRedirectURL(token,
                                            Uri.parse(netsPaymentMethodDto.redirectUrl))
                                    }
                                }
                                t.start()
                            }
                        })
                    PiaSDK.startCardProcessActivity(cardPaymentActivityLauncher, mTokenization, true)
                } else {
                    netsPaymentCallback.notifyError(ErrorType.BILLING_GATEWAY_SYSTEM_ERROR, "")
                    netsPaymentCallback.notifyComplete()
                }
            }
        })
    }

    /**
     * Receives the PiA screen's outcome and always ends with notifyComplete.
     */
    fun handleResult(result: ProcessResult<*>) {
        when (result) {
            is ProcessResult.Success -> {
                val transactionID = result.transactionID

                // The card is marked as held by the external gateway, and the transaction ID
                // serves as its token. The number is a fixed mask, since no real digits come back.
                val billingCardDto = InternalBillingCardDto().apply {
                    isManagedByExternalGateway = true
                    cardNumber = "XXXX XXXX XXXX XXXX"
                    token = transactionID
                }

                netsPaymentCallback.notifySuccess(billingCardDto)
                netsPaymentCallback.notifyComplete()
            }
            is ProcessResult.Failure<*> -> {
                netsPaymentCallback.notifyError(ErrorType.BILLING_GATEWAY_SYSTEM_ERROR, null)
                netsPaymentCallback.notifyComplete()
            }
            is ProcessResult.Cancellation -> {
                // Cancellation passes a null error type, which sets it apart from a gateway
                // failure.
                netsPaymentCallback.notifyError(null, null)
                netsPaymentCallback.notifyComplete()
            }
            else -> {
                // Any other ProcessResult subtype is reported as UNEXPECTED_ERROR.
                netsPaymentCallback.notifyError(ErrorType.UNEXPECTED_ERROR, null)
                netsPaymentCallback.notifyComplete()
            }
        }
    }
}
