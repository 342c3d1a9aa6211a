/*
 * Declares the Key values, Loading and Checkout, that duration measurements are stored under.
 */
package com.stripe.android.paymentsheet.analytics

interface DurationProvider {
    enum class Key {
        Loading,
        Checkout
    }
}
