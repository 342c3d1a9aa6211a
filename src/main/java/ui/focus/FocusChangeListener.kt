/*
 * Runs field validation or error display when a view gains or loses focus, chosen by kind. Kind 1
 * handles a SepaView with a Context payload. Every other kind validates an input field on focus
 * loss and then forwards each focus change to an optional chained listener held in payload.
 */
package ui.focus

import android.content.Context
import android.view.View
import com.adyen.checkout.components.core.internal.ui.model.Validation
import com.adyen.checkout.sepa.internal.ui.DefaultSepaDelegate
import com.adyen.checkout.sepa.internal.ui.model.SepaOutputData
import com.adyen.checkout.sepa.internal.ui.view.SepaView
import com.adyen.checkout.ui.core.internal.util.ViewExtensionsKt
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText

class FocusChangeListener(
    val kind: Int,
    val target: Any,
    val payload: Any?,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // Validation runs before the chained listener, so that listener is called after
                // the field has been validated.
                if (!hasFocus) {
                    (target as Material3InputEditText).validate()
                }
                (payload as View.OnFocusChangeListener?)?.onFocusChange(view, hasFocus)
            }
            1 -> {
                val view = target as SepaView
                val context = payload as Context
                val validation =
                    ((view.sepaDelegate as DefaultSepaDelegate).g.value as SepaOutputData).b.b
                with(view.a) {
                    // Gaining focus calls the helper on e; losing it with a Valid result leaves e
                    // as it was.
                    if (hasFocus) {
                        ViewExtensionsKt.b(
                            e,
                        )
                    } else if (validation !is Validation.Valid) {
                        val invalid = validation as Validation.Invalid
                        e.error = context.getString(invalid.a)
                    }
                }
            }
            else -> {
                if (!hasFocus) {
                    (target as StateField<*>).validate()
                }
                (payload as View.OnFocusChangeListener?)?.onFocusChange(view, hasFocus)
            }
        }
    }
}
