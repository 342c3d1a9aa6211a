// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.onlinebankingcore.internal.ui

import android.content.Context
import android.widget.LinearLayout
import com.adyen.checkout.core.exception.CheckoutException

/** The errors a component reports to its host, in order; [i] reports one. */
class ExceptionChannel {
    val errors = mutableListOf<CheckoutException>()

    fun i(e: CheckoutException) {
        errors.add(e)
    }
}

/** An online banking method: [f] is its terms' PDF address, [n] takes its errors. */
class DefaultOnlineBankingDelegate(@JvmField val f: String) {
    @JvmField val n = ExceptionChannel()
}

/** Shows an online banking method's issuer list and its terms link. */
class OnlineBankingView(context: Context, val onlineBankingDelegate: Any) : LinearLayout(context)
