/*
 * Shows or clears the error on one EContextView input field when its focus changes. fieldIndex
 * picks which validation result, read through the view's DefaultEContextDelegate, is paired with
 * which TextInputLayout. validate then applies that result to the layout.
 */
package app.econtext.focus

import android.view.View
import com.adyen.checkout.components.core.internal.ui.model.Validation
import com.adyen.checkout.econtext.internal.ui.DefaultEContextDelegate
import com.adyen.checkout.econtext.internal.ui.view.EContextView
import com.google.android.material.textfield.TextInputLayout

class EContextFocusListener(val contextView: EContextView, val fieldIndex: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Indexes 0 to 2 each have their own pairing, and any other value, including negatives,
        // uses the last branch. Every branch casts contextView.d to DefaultEContextDelegate, so
        // any other delegate type throws ClassCastException.
        when (fieldIndex) {
            0 -> validate(hasFocus,
                    (contextView.d as DefaultEContextDelegate).o().c.b,
                    contextView.a.j)
            1 -> validate(hasFocus,
                    (contextView.d as DefaultEContextDelegate).o().b.b,
                    contextView.a.i)
            2 -> validate(hasFocus,
                    (contextView.d as DefaultEContextDelegate).o().a.b,
                    contextView.a.h)
            else -> validate(hasFocus,
                    (contextView.d as DefaultEContextDelegate).o().d.b,
                    contextView.a.g)
        }
    }

    // Clears the error while the field has focus; shows the validation message once an invalid field loses it.
    private fun validate(hasFocus: Boolean, validation: Validation?, reference: TextInputLayout) {
        // A null or non-Invalid validation leaves any earlier error untouched when focus is lost.
        if (hasFocus) reference.error = null else if (validation is Validation.Invalid) {
            reference.error = contextView.c.getString(validation.a)
        }
    }
}
