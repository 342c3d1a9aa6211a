/*
 * Focus listener shared by three inputs of an ACH direct-debit view, chosen by kind. Kind 0 uses
 * binding.i, kind 1 uses binding.g, and any other kind uses binding.h, each paired with its own
 * validation read from delegate.b(). Gaining focus passes the layout to the helper b. Losing focus
 * sets a localized error only when that validation is Invalid.
 */
package payment.ach

import android.view.View
import com.adyen.checkout.ach.databinding.AchDirectDebitViewBinding
import com.adyen.checkout.ach.internal.ui.view.ACHDirectDebitView
import com.adyen.checkout.components.core.internal.ui.model.Validation
import com.adyen.checkout.ui.core.internal.util.b

class AchFocusListener(
    private val view: ACHDirectDebitView,
    private val binding: AchDirectDebitViewBinding,
    private val kind: Int,
) : View.OnFocusChangeListener {
    /**
     * The view parameter shadows the field, so the field is reached through this.view.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                ACHDirectDebitView.d
                val delegate = this.view.b
                // The validation is read on every focus change, so it reflects the state at that
                // moment, not at construction.
                val validation = delegate.b().a.b
                val inputLayout = binding.i
                if (hasFocus) {
                    b(inputLayout)
                } else if (validation is Validation.Invalid) {
                    val localized = this.view.c
                    inputLayout.error = localized.getString(validation.a)
                }
            }
            1 -> {
                ACHDirectDebitView.d
                val delegate = this.view.b
                val validation = delegate.b().b.b
                val inputLayout = binding.g
                if (hasFocus) {
                    b(inputLayout)
                } else if (validation is Validation.Invalid) {
                    val localized = this.view.c
                    inputLayout.error = localized.getString(validation.a)
                }
            }
            else -> {
                ACHDirectDebitView.d
                val delegate = this.view.b
                val validation = delegate.b().c.b
                val inputLayout = binding.h
                if (hasFocus) {
                    b(inputLayout)
                } else if (validation is Validation.Invalid) {
                    val localized = this.view.c
                    inputLayout.error = localized.getString(validation.a)
                }
            }
        }
    }
}
