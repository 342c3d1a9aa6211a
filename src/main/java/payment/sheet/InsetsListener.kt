/*
 * Adapts a three-argument lambda to View.OnApplyWindowInsetsListener, adding the padding captured
 * when the listener was built.
 */
package payment.sheet

import android.view.View
import android.view.WindowInsets
import com.stripe.android.paymentsheet.utils.InitialPadding

class InsetsListener(
    private val onApplyInsets: (
        view: View,
        insets: WindowInsets,
        initialPadding: InitialPadding,
    ) -> Unit,
    private val initialPadding: InitialPadding,
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        onApplyInsets(view, insets, initialPadding)
        // Returning the insets unchanged leaves them unconsumed, so they still reach child views.
        return insets
    }
}
