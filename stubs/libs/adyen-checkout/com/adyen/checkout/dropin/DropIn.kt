// Stand-in for Adyen Checkout for Android v5 (com.adyen.checkout: the drop-in and ui-core 5.20.0 are served, but
// they cannot load without the checkout-core, components-core, card, 3ds2 ... modules, which are not): called members
// only. Adyen's servers and its card entry are the provider's side: the stand-in drop-in asks the card on a plain
// form and hands it to the app's DropInService, where the app's own code takes over.
package com.adyen.checkout.dropin

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.adyen.checkout.components.core.PaymentMethodsApiResponse

/** Starts the drop-in and hands its outcome to the caller. */
object DropIn {
    @JvmStatic
    fun registerForDropInResult(caller: ActivityResultCaller, callback: DropInCallback): ActivityResultLauncher<Intent> =
        caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            callback.onDropInResult(DropInActivity.dropInResult(it.resultCode, it.data))
        }

    /** Shows the payment methods of the response; what the shopper submits goes to [serviceClass]. */
    @JvmStatic
    fun startPayment(
        context: Context,
        dropInLauncher: ActivityResultLauncher<Intent>?,
        paymentMethodsApiResponse: PaymentMethodsApiResponse?,
        dropInConfiguration: DropInConfiguration,
        serviceClass: Class<*>?
    ) {
        dropInLauncher!!.launch(DropInActivity.intent(context, paymentMethodsApiResponse!!, dropInConfiguration, serviceClass!!))
    }
}
