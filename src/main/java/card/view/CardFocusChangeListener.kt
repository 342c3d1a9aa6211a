/*
 * One focus listener per card form field, chosen by fieldIndex. On each focus change it clears or
 * shows that field's error from the Validation value taken from the delegate. Index 3 goes to
 * CardView.c instead. Any index above 6 takes the else branch.
 */
package card.view

import android.view.View

import com.adyen.checkout.card.internal.ui.view.CardView
import com.adyen.checkout.components.core.internal.ui.model.Validation
import com.adyen.checkout.ui.core.internal.util.b
import com.google.android.material.textfield.TextInputLayout

class CardFocusChangeListener(
    private val view: CardView,
    private val fieldIndex: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Each index pairs one Validation value with one TextInputLayout, so adding a field means
        // adding a matching branch here.
        when (fieldIndex) {
            0 -> updateFieldError(hasFocus, view.cardDelegate.b().h.a.b, view.a.y)
            1 -> updateFieldError(hasFocus, view.cardDelegate.b().f.b, view.a.w)
            2 -> updateFieldError(hasFocus, view.cardDelegate.b().d.b, view.a.s)
            // Field 3 is not routed through updateFieldError; the view and the focus flag go
            // straight to CardView.c.
            3 -> CardView.c(view, hasFocus)
            4 -> updateFieldError(hasFocus, view.cardDelegate.b().e.b, view.a.A)
            5 -> updateFieldError(hasFocus, view.cardDelegate.b().c.b, view.a.z)
            6 -> updateFieldError(hasFocus, view.cardDelegate.b().b.b, view.a.u)
            else -> updateFieldError(hasFocus, view.cardDelegate.b().g.b, view.a.x)
        }
    }

    // Clears the error while the field is focused and shows it once an invalid field loses focus.
    private fun updateFieldError(hasFocus: Boolean, validation: Validation, layout: TextInputLayout) {
        if (hasFocus) {
            layout.b()
        } else if (validation is Validation.Invalid) {
            // getString treats validation.a as a string resource id, resolved in the view's
            // localized context. A field that is not Invalid keeps whatever error it already shows
            // when it loses focus.
            layout.error = view.localizedContext.getString(validation.a)
        }
    }
}
