/*
 * Holds a reference to the running AdyenOtpDropInService for its static callback.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen

class OtpServiceHolder(val service: AdyenOtpDropInService)
