/*
 * Single-method callback that receives the combined payment data string when a Stripe card setup
 * succeeds.
 */
package com.zalvadex.mobile.android.paymentMethods.stripe

fun interface OnPaymentMethodReady {
    fun onPaymentMethodReady(paymentData: String)
}
