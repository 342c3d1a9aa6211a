/*
 * Holds the client secret and customer id parsed from the backend's '|'-separated reply.
 */
package com.zalvadex.mobile.android.paymentMethods.stripe

data class StripePaymentMethodsData(val clientSecret: String?, val customerId: String?)
