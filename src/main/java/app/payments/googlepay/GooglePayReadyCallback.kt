/*
 * Handles the cancel and failure outcomes of a Google Pay ready-to-pay task. Each handler logs an
 * error through AdyenLogger when b.b allows that level, then calls n with false and the payment
 * method on the weakly held callback if it is still alive. If the callback has already been
 * collected, nothing is reported.
 */
package app.payments.googlepay

import com.adyen.checkout.components.core.ComponentAvailableCallback
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.core.AdyenLogLevel
import com.adyen.checkout.core.AdyenLogger
import com.adyen.checkout.dropin.internal.ui.PaymentMethodsListViewModel
import com.adyen.checkout.googlepay.internal.provider.GooglePayComponentProvider
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import java.lang.ref.WeakReference

class GooglePayReadyCallback(
    private val componentProvider: GooglePayComponentProvider,
    private val callbackRef: WeakReference<*>,
    private val paymentMethod: PaymentMethod
) : OnCanceledListener, OnFailureListener {

    override fun onCanceled() {
        val level = AdyenLogLevel.ERROR
        if (AdyenLogger.Companion.b.b(level)) {
            val name = GooglePayComponentProvider::class.java.name
            // For a name like
            // com.adyen.checkout.googlepay.internal.provider.GooglePayComponentProvider, the text
            // before any '$' is kept, the part after the last dot is GooglePayComponentProvider,
            // and the tag becomes CO.GooglePayComponentProvider; a trailing Kt is removed.
            val outerName = name.substringBefore('$')
            val simpleName = outerName.substringAfterLast('.', outerName)
            // Falls back to the full name only when the simple part is empty, for example a name
            // ending in a dot.
            val tag = "CO." + if (simpleName.isNotEmpty()) simpleName.removeSuffix("Kt") else name
            AdyenLogger.Companion.b.a(level, tag, "GooglePay readyToPay task is cancelled.", null)
        }
        // A collected callback yields null and the outcome is dropped; a live one must be a
        // PaymentMethodsListViewModel or the cast throws.
        val callback = callbackRef.get() as ComponentAvailableCallback?
        if (callback != null) {
            (callback as PaymentMethodsListViewModel).n(false, paymentMethod)
        }
    }

    override fun onFailure(e: Exception) {
        val level = AdyenLogLevel.ERROR
        if (AdyenLogger.Companion.b.b(level)) {
            val name = GooglePayComponentProvider::class.java.name
            val outerName = name.substringBefore('$')
            val simpleName = outerName.substringAfterLast('.', outerName)
            val tag = "CO." + if (simpleName.isNotEmpty()) simpleName.removeSuffix("Kt") else name
            // Unlike onCanceled, the exception is passed to the logger along with the message.
            AdyenLogger.Companion.b.a(level, tag, "GooglePay readyToPay task is failed.", e)
        }
        val callback = callbackRef.get() as ComponentAvailableCallback?
        if (callback != null) {
            (callback as PaymentMethodsListViewModel).n(false, paymentMethod)
        }
    }
}
