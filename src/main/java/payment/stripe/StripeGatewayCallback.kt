/*
 * Handles the result of a payment methods request for a StripeGatewayService. Success stores the
 * setup intent secret and customer id on the service, and an error shows a long unexpected-error
 * toast. Completion dismisses the progress indicator and builds the Stripe client.
 */
package payment.stripe

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService
import com.zalvadex.mobile.android.paymentMethods.stripe.StripePaymentMethodsData
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.stripe.android.Stripe

class StripeGatewayCallback(val service: StripeGatewayService)
    : SimpleApiCallback.OnSuccess<Any>, SimpleApiCallback.OnComplete, SimpleApiCallback.OnError {

    override fun onSuccess(`object`: Any?) {
        // The success payload must be StripePaymentMethodsData, or the cast throws.
        val stripePaymentMethodsData = `object` as StripePaymentMethodsData
        val pageInfo = stripePaymentMethodsData.clientSecret
        service.setupIntentSecret = pageInfo
        service.customerId = stripePaymentMethodsData.customerId
    }

    override fun onError(errorType: ErrorType, message: String?) {
        (service.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToastResId(R.string.error_type_UNEXPECTED_ERROR)
    }

    override fun onComplete() {
        (service.applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
        // The Stripe client takes the clearingHousePaypageId value from the
        // INTERNAL_BILLING_SERVER configuration as its key; a null context or null value throws
        // NullPointerException.
        val clearingHousePaypageId = service.configurationManager.getString(ConfigurationParamType.INTERNAL_BILLING_SERVER,
                "clearingHousePaypageId")
        service.stripe = Stripe(service.context!!, clearingHousePaypageId!!)
    }
}
