/*
 * Reacts to focus changes on one of four input fields of a BoletoView, with the field and its
 * validation picked by the position given at construction. Each branch reads a validation result
 * through the DefaultBoletoDelegate's v(). On gaining focus it calls b() on the matching field
 * from view.a. On losing focus it sets that field's error only when the result is
 * Validation.Invalid.
 */
package boleto.ui.listeners

import android.view.View
import com.adyen.checkout.boleto.internal.ui.DefaultBoletoDelegate
import com.adyen.checkout.boleto.internal.ui.view.BoletoView
import com.adyen.checkout.components.core.internal.ui.model.Validation
import com.adyen.checkout.ui.core.internal.util.b

class BoletoFocusListener(
    private val view: BoletoView,
    private val position: Int,
) : View.OnFocusChangeListener {

    // Clears the field error on focus, shows the validation error when focus leaves an invalid field
    override fun onFocusChange(focusedView: View, hasFocus: Boolean) {
        // Positions 0, 1 and 2 pair v().b with i, v().c with k and v().a with h. Any other
        // position pairs v().h with j.
        when (position) {
            0 -> {
                // The cast throws ClassCastException for any other delegate type. The validation
                // is read fresh on every focus change, not cached.
                val validation = (view.boletoDelegate as DefaultBoletoDelegate).v().b.b
                val binding = view.a
                if (hasFocus) {
                    binding.i.b()
                } else if (validation is Validation.Invalid) {
                    // The error text is the string resource held by the Invalid result, resolved
                    // through localizedContext. A non-Invalid result leaves the field's current
                    // error untouched.
                    binding.i.error = view.localizedContext.getString(validation.a)
                }
            }

            1 -> {
                val validation = (view.boletoDelegate as DefaultBoletoDelegate).v().c.b
                val binding = view.a
                if (hasFocus) {
                    binding.k.b()
                } else if (validation is Validation.Invalid) {
                    binding.k.error = view.localizedContext.getString(validation.a)
                }
            }

            2 -> {
                val validation = (view.boletoDelegate as DefaultBoletoDelegate).v().a.b
                val binding = view.a
                if (hasFocus) {
                    binding.h.b()
                } else if (validation is Validation.Invalid) {
                    binding.h.error = view.localizedContext.getString(validation.a)
                }
            }

            else -> {
                val validation = (view.boletoDelegate as DefaultBoletoDelegate).v().h.b
                val binding = view.a
                if (hasFocus) {
                    binding.j.b()
                } else if (validation is Validation.Invalid) {
                    binding.j.error = view.localizedContext.getString(validation.a)
                }
            }
        }
    }
}
