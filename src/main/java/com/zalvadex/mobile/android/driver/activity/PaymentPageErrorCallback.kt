package com.zalvadex.mobile.android.driver.activity

/** Told when a payment page's gateway flow fails, so that the page can end. */
fun interface PaymentPageErrorCallback {
    fun onPaymentError()
}
