// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.components.core.internal.ui.model

/** Whether a field's value is valid; an invalid one names the text ([a]) that says why. */
sealed class Validation {
    object Valid : Validation()

    class Invalid(@JvmField val a: Int) : Validation()
}

/** A field's value and its validation ([b]). */
class FieldState<T>(@JvmField val a: T, @JvmField val b: Validation)
