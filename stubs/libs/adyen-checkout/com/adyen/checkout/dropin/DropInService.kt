// Stand-in for Adyen Checkout for Android v5 (com.adyen.checkout: the drop-in and ui-core 5.20.0 are served, but
// they cannot load without the checkout-core, components-core, card, 3ds2 ... modules, which are not): called members
// only. Adyen's servers and its card entry are the provider's side: the stand-in drop-in asks the card on a plain
// form and hands it to the app's DropInService, where the app's own code takes over.
package com.adyen.checkout.dropin

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.json.JSONObject

/**
 * The app's side of the drop-in: the drop-in starts it with what the shopper submitted (or what an action
 * gave back), and it answers through [sendResult].
 */
abstract class DropInService : Service(), CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    abstract fun onSubmit(state: PaymentComponentState<*>)

    abstract fun onAdditionalDetails(actionComponentData: ActionComponentData)

    /** Hands the answer to the drop-in screen, on the main thread. */
    fun sendResult(result: DropInServiceResult) {
        Handler(Looper.getMainLooper()).post { resultListener?.invoke(result) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra(EXTRA_PAYMENT)?.let {
            onSubmit(PaymentComponentState(PaymentComponentData(PaymentMethodDetails.SERIALIZER.deserialize(JSONObject(it))), true, true))
        }
        intent?.getStringExtra(EXTRA_DETAILS)?.let {
            onAdditionalDetails(ActionComponentData.SERIALIZER.deserialize(JSONObject(it)))
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    internal companion object {
        const val EXTRA_PAYMENT = "adyen_dropin_payment"
        const val EXTRA_DETAILS = "adyen_dropin_details"

        /** The drop-in screen waiting for the service's answer. */
        var resultListener: ((DropInServiceResult) -> Unit)? = null
    }
}
