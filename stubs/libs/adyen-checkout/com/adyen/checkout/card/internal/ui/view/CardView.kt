// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.card.internal.ui.view

import android.content.Context
import android.widget.LinearLayout
import com.adyen.checkout.components.core.internal.ui.model.FieldState
import com.adyen.checkout.ui.core.internal.ui.view.FormBinding

/** The card form's fields: number ([h] within its detected brand), expiry, security code, holder and the rest. */
class CardOutputData(
    @JvmField val h: CardNumberData,
    @JvmField val b: FieldState<String>,
    @JvmField val c: FieldState<String>,
    @JvmField val d: FieldState<String>,
    @JvmField val e: FieldState<String>,
    @JvmField val f: FieldState<String>,
    @JvmField val g: FieldState<String>
)

/** The card number ([a]). */
class CardNumberData(@JvmField val a: FieldState<String>)

interface CardDelegate {
    fun b(): CardOutputData

    /** Starts the address lookup. */
    fun r()
}

class CardView(context: Context, val cardDelegate: CardDelegate) : LinearLayout(context) {
    val localizedContext: Context = context
    @JvmField val a = FormBinding(context)
    /** Whether the security code field has focus. */
    var securityCodeFocused = false

    companion object {
        @JvmStatic
        fun c(view: CardView, hasFocus: Boolean) {
            view.securityCodeFocused = hasFocus
        }
    }
}
